#!/usr/bin/env bash
# Unpacks the AndroidX/pdfbox AARs (classes into target/classes, test-only ones into
# target/test-aar-classes), links the app's res with Debian's aapt into the resource apk Robolectric
# loads, writes the R classes and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
tr ':' '\n' < "$T/aars-main.txt" | sort -u > "$T/aars-main.list"
tr ':' '\n' < "$T/aars-test.txt" | sort -u | comm -23 - "$T/aars-main.list" > "$T/aars-test.list"
res_args=() assets_args=() pkgs=()
unpack() { # $1 aar list, $2 classes dir
  while read -r aar; do
    [ -n "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ "$2" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      find "$d/res" -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    if [ "$2" = "$T/classes" ] && [ -d "$d/assets" ]; then assets_args+=(-A "$d/assets"); fi
  done < "$1"
}
unpack "$T/aars-main.list" "$T/classes"
unpack "$T/aars-test.list" "$T/test-aar-classes"
extra=$(IFS=:; echo "com.ads.control:com.pdftools:${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res_args[@]}" "${assets_args[@]}" -J "$T/generated-sources/r" \
  --custom-package com.dalvonex.docreadermain --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dalvonex.docreadermain
PROPS
