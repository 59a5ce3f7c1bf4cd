#!/usr/bin/env bash
# Expands the AARs onto the class path and makes R and the resource APK with Debian's aapt.
# Args: project dir, build dir.
set -euo pipefail
base=$1; out=$2
unpacked=$out/aar-unpacked
mkdir -p "$out/classes" "$out/test-classes" "$out/aapt" "$out/generated-sources/r"

if [ ! -f "$unpacked/.done" ] || [ "$base/pom.xml" -nt "$unpacked/.done" ]; then
  rm -rf "$unpacked"; mkdir -p "$unpacked"
  for scope in main test; do
    dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
    for aar in "$out/aars/$scope"/*.aar; do
      [ -e "$aar" ] || continue
      dir=$unpacked/$scope/$(basename "$aar" .aar)
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
      done
      # aapt v1 rejects <id name="x"/> and format= on android: attrs.
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r perl -pi -e '
          s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
          s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
          s/<attr\s+format="[^"]*"(\s+name="android:)/<attr$1/g;'
      fi
    done
  done
  touch "$unpacked/.done"
fi

# android:lStar (API 31) is missing from the API-29 framework-res: a stub package declares it.
stub=$out/aapt/android-stub
mkdir -p "$stub/res/values"
cat > "$stub/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$stub/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$stub/AndroidManifest.xml" -S "$stub/res" -F "$out/aapt/android-extras.apk"

res_args=(-S "$base/src/main/res")
packages=com.appsflyer
for dir in "$unpacked"/main/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages=$packages:$p
  fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$out/aapt/android-extras.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$out/generated-sources/r" -F "$out/resources.ap_" 2>&1 \
  | grep -v -e 'beyond type entryCount' -e 'entry count inconsistent' || true
test -f "$out/generated-sources/r/com/verygood/wifiassistant/R.java"
