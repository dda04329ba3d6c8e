#!/usr/bin/env bash
# Links the app's resources with those of its AARs through Debian's aapt2, against Debian's
# framework-res.apk (API 29): writes R for the app and each AAR package, resources.ap_ (with the
# assets beside the manifest) and
# the test_config.properties that tells Robolectric where they are.
# usage: aapt.sh AAR_RES_DIR APP_RES_DIR MANIFEST TARGET_DIR TEST_CLASSES_DIR [DEBUGGABLE]
set -euo pipefail
aar_res=$1 app_res=$2 manifest=$3 target=$4 test_classes=$5
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aapt
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/flat" "$work/res" "$target/generated-sources/r" "$test_classes/com/android/tools"
overlays=() packages=()
for lib in "$aar_res"/*/; do
  name=$(basename "$lib")
  pkg=$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  [ -d "$lib/res" ] || continue
  packages+=("$pkg")
  cp -r "$lib/res" "$work/res/$name"
  # API 29 has no android:lStar (API 31): androidx.core's ColorStateListItem gets an attr of its
  # own under the same R field name; the framework reads android:lStar itself from API 31 on.
  sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$work/res/$name"/values/values.xml 2>/dev/null || true
  aapt2 compile --dir "$work/res/$name" -o "$work/flat/$name.zip"
  overlays+=(-R "$work/flat/$name.zip")
done
aapt2 compile --dir "$app_res" -o "$work/flat/app.zip"
# the Unity player library's R, which the consent and cross-promo screens import, and the consent
# libraries' R packages that the consent screens and their view bindings import, and the ads' R
packages+=(com.unity3d.player com.lorrafen.consent com.lorrafen.consent2 com.lorrafen.ads)
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$(dirname "$manifest")/assets" ] && assets=(-A "$(dirname "$manifest")/assets")
# a debug build (the start command's -Dapp.debuggable=true): the application is debuggable
if [ "${6:-false}" = true ]; then
  sed 's|<application|<application android:debuggable="true"|' "$manifest" > "$work/AndroidManifest.xml"
  manifest=$work/AndroidManifest.xml
fi
# ids that the code names by number keep their values (stable-ids.txt: package:type/name = id)
stable=()
[ -f "$(dirname "$0")/stable-ids.txt" ] && stable=(--stable-ids "$(dirname "$0")/stable-ids.txt")
aapt2 link -o "$target/resources.ap_" --manifest "$manifest" -I "$framework" --auto-add-overlay "${stable[@]}" \
  --java "$target/generated-sources/r" --extra-packages "$extra" --output-text-symbols "$target/R.txt" \
  "${assets[@]}" "${overlays[@]}" -R "$work/flat/app.zip"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=com.lorrafen.find.the.difference
PROPS
