#!/bin/bash
# Android build steps Maven cannot do itself. Run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied every AAR of the
# dependency tree to target/aars/<groupId>.<artifactId>.aar.
#   1. unzip each AAR; put its classes.jar (and libs/*.jar) into target/classes,
#      so they are on the compile and the test class path;
#   2. aapt: app res + every AAR's res -> target/resources.ap_ (binary
#      resources + manifest, read by Robolectric) and R.java for the app and
#      for every AAR that has resources (android.support.v7.appcompat.R, ...).
# Usage: build-android.sh <project basedir> <project build directory>
set -euo pipefail
base=$1
target=$2
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null && [ -f "$framework_res" ] || {
  echo "build-android.sh: needs aapt and $framework_res:" \
       "apt-get install -y aapt android-framework-res" >&2
  exit 1
}

mkdir -p "$target/classes" "$target/generated-sources/r"
res_dirs=(-S "$base/src/main/res")   # first -S wins: the app overrides the libraries
packages=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(grep -o -m1 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework_res" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
