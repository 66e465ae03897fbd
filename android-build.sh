#!/usr/bin/env bash
# Build helper called by pom.xml at generate-sources: jetifies the support-library AARs, unpacks
# every AAR into a folder of its own, puts their classes on the class path and runs aapt, which
# makes R (final ids) and the resources file that Robolectric loads.
# Usage: android-build.sh <project dir> <build dir> <jetifier class path>
set -euo pipefail
base=$1 out=$2 jetcp=$3
aars=$out/aars
for f in "$aars"/main/core-0.9*.aar "$aars"/main/library-1.4*.aar "$aars"/main/picasso-*.aar; do
    java -cp "$jetcp" "$base/Jetify.java" "$f" "$f.jetified"
    mv "$f.jetified" "$f"
done
res=() pkgs=()
for kind in main test; do
    dest=$out/classes
    [ "$kind" = test ] && dest=$out/test-classes
    mkdir -p "$dest"
    for f in "$aars/$kind"/*.aar; do
        [ -f "$f" ] || continue
        d=$aars/unpacked/$(basename "$f" .aar)
        mkdir -p "$d" && unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'
        done
        [ "$kind" = main ] || continue
        if [ -d "$d/res" ]; then
            # aapt 1 wants <item type="id"> where newer AARs write <id>
            find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
            res+=(-S "$d/res")
        fi
        if [ -s "$d/R.txt" ]; then
            pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
