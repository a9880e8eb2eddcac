#!/usr/bin/env bash
# Build step (called by the pom at generate-sources):
#  1. puts each unpacked AAR's classes (classes.jar, libs/*.jar) into target/classes, so that they
#     are on the compile, test and run class paths;
#  2. runs Debian's aapt on src/main/res and each AAR's res/, which makes R (for the app and each
#     AAR package) and the resource APK that Robolectric loads;
#  3. writes com/android/tools/test_config.properties, with which Robolectric finds that APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/assets"
stamp=$T/aar/.classes-unpacked
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}/
  if [[ ! -e $stamp ]]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [[ -f $j ]] && (cd "$T/classes" && jar xf "$j")
    done
  fi
  [[ -d ${d}res ]] && res+=(-S "${d}res")
  p=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [[ -n $p ]] && pkgs+=("$p")
done
if [[ ! -e $stamp ]]; then
  for a in "$T"/aar-test/*.aar; do
    d=${a%.aar}/
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
    [[ -f ${d}classes.jar ]] && (mkdir -p "$T/test-classes" && cd "$T/test-classes" && jar xf "${d}classes.jar")
  done
fi
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
touch "$stamp"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"
# The manifest declares a <permission>, for which aapt writes a Manifest class; the sources hold their own
# com.welvato.patient.Manifest (same constant), so the generated copy is dropped.
rm -f "$T/generated-sources/r/com/welvato/patient/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$T/assets
android_resource_apk=$T/app.ap_
android_custom_package=com.welvato.patient
PROPS
