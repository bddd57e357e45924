#!/usr/bin/env bash
# Android build steps that plain Maven lacks (no Gradle, no Android SDK).
# Called by exec-maven-plugin in the generate-sources phase, after
# maven-dependency-plugin:copy-dependencies has copied the AAR files into
# target/aar/main (compile/runtime scope) and target/aar/test (test/provided scope).
#
#  0. every *.aar is unzipped into a directory of the same name.
#  1. classes.jar (+ libs/*.jar) of every AAR is unzipped into a directory that
#     Maven already has on the classpath: main AARs -> target/classes,
#     test-only AARs (androidx.test:monitor etc. from Robolectric) -> target/test-classes.
#  2. aapt (v1, Debian package "aapt") compiles src/main/res + every AAR's res/
#     against Debian's framework-res.apk (API 29):
#       - R.java for the app package and, via --extra-packages, for every AAR package
#         (all with the same merged ids)                   -> target/generated-sources/r
#       - the binary resources apk Robolectric loads       -> target/android/resources.ap_
#
# Needs: bash, GNU sed/find/xargs, unzip (or the JDK's jar), aapt + android-framework-res (Debian).
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
APP_PACKAGE=${3:?app package}
# the app's library modules that import their own R (their resources live in src/main/res), ':'-separated
APP_R_PACKAGES=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
AAR_MAIN=$TARGET/aar/main
AAR_TEST=$TARGET/aar/test
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android

command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

unjar() { # $1 = zip/jar/aar, $2 = destination dir
  # unzip exits 1 on a warning, such as Bugly's empty classes.jar
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" || [ $? -eq 1 ]; else (cd "$2" && jar xf "$1"); fi
}
nonempty_dir() { [ -d "$1" ] && [ -n "$(ls -A "$1")" ]; }

# 0. unzip the AARs
for aar in "$AAR_MAIN"/*.aar "$AAR_TEST"/*.aar; do
  [ -f "$aar" ] || continue
  rm -rf "${aar%.aar}"; mkdir -p "${aar%.aar}"
  unjar "$aar" "${aar%.aar}"
done

# aapt v1 cannot read some constructs that newer AGP/aapt2-era AARs contain; rewrite them:
#   values: <id name="x"/>  (AGP 4+, e.g. lifecycle 2.3, savedstate 1.1)  -> <item type="id" name="x"/>
#   values: <attr format="float" name="android:alpha"/> in a declare-styleable (constraintlayout 2.0)
#           -> <attr name="android:alpha"/>   (aapt1: 'Attribute "android:alpha" has already been defined')
#   layout: "@id/x" used before its "@+id/x" (material >= 1.3)  -> "@+id/x"
find "$AAR_MAIN" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i \
  -e 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="\(android:[^"]*\)"/<attr name="\1"/g'
find "$AAR_MAIN" -path '*/res/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's/"@id\//"@+id\//g'

# 1. AAR classes onto the classpath
extract_classes() { # $1 = dir holding unpacked AARs, $2 = class output dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  local aar jar
  for aar in "$1"/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      if [ -f "$jar" ]; then unjar "$jar" "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
extract_classes "$AAR_MAIN" "$TARGET/classes"
extract_classes "$AAR_TEST" "$TARGET/test-classes"
# Test-only AARs (androidx.test:monitor 1.8) are built with Kotlin >= 1.9; their .kotlin_module
# files crash the Kotlin 1.7 test-compile (which runs with -Xskip-metadata-version-check).
rm -f "$TARGET"/test-classes/META-INF/*.kotlin_module

# 2. aapt: R.java + resources apk. The first -S wins on duplicates, so the app's res/ goes first.
res_args=(-S "$RES")
asset_args=()
nonempty_dir "$ASSETS" && asset_args+=(-A "$ASSETS")
packages=()
for aar in "$AAR_MAIN"/*/; do
  nonempty_dir "${aar}res" && res_args+=(-S "${aar}res")
  nonempty_dir "${aar}assets" && asset_args+=(-A "${aar}assets")
  # library code references <its package>.R only if it has resources (non-empty R.txt)
  if [ -s "${aar}R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then packages+=("$pkg"); fi
  fi
done
[ -n "$APP_R_PACKAGES" ] && IFS=: read -r -a app_r <<<"$APP_R_PACKAGES" && packages+=("${app_r[@]}")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN" "$OUT"
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
echo "android-prepare: aapt used $(( ${#res_args[@]} / 2 )) res dirs; R.java for $APP_PACKAGE + $(printf '%s' "$extra" | tr ':' '\n' | grep -c .) AAR packages; $OUT/resources.ap_"
