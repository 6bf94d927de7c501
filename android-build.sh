#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin has copied the AARs to target/aar
# (main/ the app's, test/ all of them). Maven puts no AAR on a class path, so this unpacks each
# AAR's classes.jar (and libs/*.jar) into target/classes, test-only ones into target/test-classes,
# then links src/main/res with the AARs' res/ through Debian's aapt into target/app.ap_ and writes
# R for every library package, except the two whose R is committed.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/x/$name
    unzip -q -o "$aar" -d "$dir"
    main=false
    [ -f "$T/aar/main/$name.aar" ] && main=true
    out=$T/test-classes
    $main && out=$T/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    $main || continue
    if [ -d "$dir/res" ]; then
        # aapt v1 reads <item type="id" name="x"/>, not <id name="x"/>.
        find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.recyclerview ]; then
        pkgs+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" \
    -F "$T/app.ap_" -m -J "$T/generated-sources/r" --custom-package "${pkgs[0]}" --extra-packages "$extra"
