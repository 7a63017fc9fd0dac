#!/usr/bin/env bash
# Android steps of the Maven build (called by maven-antrun-plugin from pom.xml).
#   main: unpack the AARs onto the class path, copy the sources that are in the build to
#         target/src (all of src/main/java but what build/excludes.txt names) and make R with aapt.
#   test: unpack the test-only AARs and write the config that lets Robolectric find the manifest
#         and the compiled resources.
set -euo pipefail
mode=$1 framework=$2
target=$PWD/target
unpack() { # $1 = folder of AARs, $2 = class output folder
  find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
    rel=${aar#"$1"/} dir=$target/aar/${rel//\//_}
    if [[ ! -d $dir ]]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
    done
    echo "$dir"
  done
}
if [[ $mode == main ]]; then
  mkdir -p "$target/classes"
  dirs=$(unpack "$target/aars" "$target/classes")
  # sources in the build
  rm -rf "$target/src" && mkdir -p "$target/src" && cp -r src/main/java/. "$target/src/"
  base=$target/src/me/priviza/youyouyun
  if [[ ${ALL:-} == 1 ]]; then # ALL=1: every Java file, to see all compile errors at once
    find "$target/src" -name '*.kt' -delete
  else
    { grep -v '^\s*\(#\|$\)' build/excludes.txt || true; } | while read -r path; do rm -rf "${base:?}/"$path; done
  fi
  # R for the app and for each library package that has resources (OSS's clash, so it stays out)
  res=(-S src/main/res) packages=()
  for dir in $dirs; do
    [[ $dir == *oss-android-sdk* ]] && continue
    if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  # aapt refuses asset names outside printable ASCII: those are added to the package afterwards
  assets=() odd=()
  if [[ -d src/main/assets ]]; then
    rm -rf "$target/assets" && cp -r src/main/assets "$target/assets"
    mapfile -t odd < <(cd src/main && LC_ALL=C find assets -type f -name '*[^ -~]*')
    for f in "${odd[@]}"; do rm "$target/$f"; done
    assets=(-A "$target/assets")
  fi
  rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
  extra=$(IFS=:; echo "${packages[*]}")
  if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
      "${res[@]}" "${assets[@]}" --extra-packages "$extra" -J "$target/generated-sources/r" \
      -F "$target/resources.ap_" 2>&1); then
    echo "$out" >&2; exit 1
  fi
  for f in "${odd[@]}"; do (cd src/main && aapt add "$target/resources.ap_" "$f" >/dev/null); done
  # the first commit has its own me.priviza.youyouyun.Manifest
  rm -f "$target/generated-sources/r/me/priviza/youyouyun/Manifest.java"
else
  mkdir -p "$target/test-classes/com/android/tools"
  unpack "$target/test-aars" "$target/test-classes" >/dev/null
  cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=me.priviza.youyouyun
PROPS
fi
