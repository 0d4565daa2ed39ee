#!/bin/bash
# Unpacks the AAR dependencies onto the class path and runs aapt to make R and the resource package.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/generated-sources/r
res=() packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "target/aar/$name" && unzip -qo "$aar" -d "target/aar/$name"
    [ -f "target/aar/$name/classes.jar" ] && unzip -qo "target/aar/$name/classes.jar" -d target/classes
    if [ -n "$(ls -A "target/aar/$name/res" 2>/dev/null)" ]; then
        res+=(-S "target/aar/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "target/aar/$name/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
