#!/usr/bin/env bash
# Unpacks every AAR copied into TARGET/aars and puts its classes.jar into TARGET/classes, which is on
# the compile and test class path. Then runs Debian's aapt over the app's res and the AARs' res: it
# makes R for the app and for each AAR package that has resources, and the resource package that
# Robolectric reads.
set -euo pipefail
target=$1
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/generated-sources/r"
res=()
packages=()
for file in "$target"/aars/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    if [ -f "$aar/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$aar/classes.jar")
    fi
    if [ -d "$aar/res" ]; then
        res+=(-S "$aar/res")
    fi
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$target/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
