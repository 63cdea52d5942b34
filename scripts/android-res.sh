#!/usr/bin/env bash
# Unpacks AARs, puts their classes on the class path, and runs Debian's aapt (v1) to make
# R.java (app + library packages) and the binary resources apk that Robolectric loads.
set -euo pipefail
shopt -s nullglob
BASE=$1; T=$2; CP=${3:-}   # CP: a class path holding org.ow2.asm:asm + asm-commons (for Jetify.java)
EXCLUDES=${4:-}            # globs of source paths kept out of the build (pom.xml's src.excludes)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
APP_PKG=com.telrirex.box
EXTRA_PKGS=(pro.elrevio.ad)

rm -rf "$T/aar" "$T/generated-sources/r" "$T/robolectric" "$T/aar-test-classes"
mkdir -p "$T/aar" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/robolectric/assets" \
         "$T/test-classes/com/android/tools"

unpack() { # aar-file dest-dir classes-dir
  local f=$1 d=$2 c=$3
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$c"
  for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$c"; done
  return 0
}

# AAR res is written for aapt2 and a newer framework; make it digestible for aapt v1 + API 29 framework-res:
#  - <id name="x"/> (aapt2 shorthand)            -> <item name="x" type="id"/>
#  - <attr name="android:FOO"/> unknown to the framework-res.apk (e.g. android:lStar, API 31)
#       -> a local <attr name="android_FOO"/>, so R.styleable.Foo_android_FOO still exists (the attr is simply never set)
# the sources both compilers read: src/main/java less the excluded paths
rm -rf "$T/src"; mkdir -p "$T/src"
(set -f; cd "$BASE/src/main/java" && find . -type f | sed 's|^\./||' | while read -r f; do
  for g in $EXCLUDES; do [[ $f == $g ]] && continue 2; done
  mkdir -p "$T/src/$(dirname "$f")"; cp "$f" "$T/src/$f"
done)

FW_ATTRS="$T/framework-attrs.txt"
"$AAPT" dump resources "$FW" 2>/dev/null | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FW_ATTRS"
fix_res() {
  local f
  for f in "$1"/values*/*.xml; do
    sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' "$f"
    { grep -o '<attr name="android:[A-Za-z0-9_]*"' "$f" || true; } | sed 's/.*android://; s/"$//' | sort -u | while read -r a; do
      grep -qx "$a" "$FW_ATTRS" || sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>#g" "$f"
    done
  done
}

RES_ARGS=(-S "$BASE/src/main/res")
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"
  unpack "$f" "$d" "$T/classes"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && EXTRA_PKGS+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then fix_res "$d/res"; RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/robolectric/assets/"; fi
done
# old support-library references (SmartRefreshLayout 2.1.0 is built on android.support) -> androidx
java -cp "$CP" "$BASE/scripts/Jetify.java" "$T/classes"

for f in "$T"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  unpack "$f" "$T/aar/test-$(basename "$f" .aar)" "$T/aar-test-classes"
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/robolectric/assets/"

EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -A "$T/robolectric/assets" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/robolectric/resources.ap_"
set +x
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/robolectric/resources.ap_
android_merged_assets=$T/robolectric/assets
android_custom_package=$APP_PKG
PROPS
