#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): puts each unpacked AAR's classes on the class path and makes the
# resources with Debian's aapt: com.nortaza.R and every library's R, and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-$PWD/target}
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p src/main/assets "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$gen"

for file in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$file" .aar)
  [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done

res_args=()
packages="com.facebook:com.facebook.core:com.facebook.login"
for dir in "$aars"/*/; do
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt (v1) reads neither <id name=.../>, nor a format on a framework attribute, nor an id used in a layout
    # before it is declared: write those its way.
    libres=$target/aar-res/$(basename "$dir")
    rm -rf "$libres" && mkdir -p "$libres" && cp -r "$dir/res/." "$libres"
    find "$libres" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$libres" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    res_args+=(-S "$libres")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages="$packages:$package"
done

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets --auto-add-overlay --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" 2>&1 \
  | { grep -v -e 'nothing matches overlay file' || true; }

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.nortaza
PROPS
