#!/bin/bash
# Build step for the AARs that maven-dependency-plugin copied into target/aar: unpacks each,
# puts their classes on the class path, links all resources with Debian's aapt (API 29), and
# writes the config that tells Robolectric where the linked resources are.
set -e
target="$1"
base="$(cd "$target/.." && pwd)"
aar="$target/aar"
gen="$target/generated-sources/r"
mkdir -p "$target/classes/com/android/tools" "$gen"
res=()
pkgs=()
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$target/classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt 1 knows the framework up to API 29: drop newer folders, attributes and syntax
  rm -rf "$d"/res/*-v3?
  grep -rl . "$d/res" --include='*.xml' | xargs -r sed -i -E \
    -e '/android:lStar/d' \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  [ -d "$d/res/layout" ] && sed -i 's#"@id/#"@+id/#g' "$d"/res/layout*/*.xml
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$target/resources.ap_"
# The app's own R.java stands in src/main/java with the same ids (res/values/public.xml)
rm -f "$gen/com/briberen/app/R.java"
# core reads ColorStateListItem_android_lStar, which aapt 1 cannot declare
for r in $(grep -rl 'int ColorStateListItem_lStar' "$gen"); do
  sed -i -E 's#^( *)public static final int ColorStateListItem_lStar *= *([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$r"
done
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.briberen.app
PROPS
