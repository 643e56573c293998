#!/usr/bin/env bash
# Run by Maven (generate-sources) as: bash aar.sh ${project.build.directory}
# Input: target/aar/{main,test}.list, written just before by dependency:build-classpath
# (the resolved AAR files, in Maven's resolution order). Then:
#  1. every AAR's classes.jar (+ libs/*.jar) is unzipped into target/classes
#     (test-scope AARs into target/test-classes), i.e. onto Maven's class paths;
#  2. every main AAR's res/ is made aapt1-compatible (filter_res) and linked with the app's
#     res by aapt: R.java for the app and each library package + the resource apk;
#  3. com/android/tools/test_config.properties tells Robolectric where that apk is.
set -euo pipefail
T=$(realpath "$1"); cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian's, API 29
MANIFEST=$PWD/src/main/AndroidManifest.xml
pkg() { sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$1"; }   # manifest package
PKG=$(pkg "$MANIFEST")
W=$T/aar; R=$T/generated-sources/aapt; CFG=$T/test-classes/com/android/tools
rm -rf "$R" "$W"/*/; mkdir -p "$R" "$CFG" "$T/classes"
S=(-S "$PWD/src/main/res"); P=(); A=()
if [ -d src/main/assets ]; then A=(-A "$PWD/src/main/assets"); fi

unz() { unzip -qo "$@" || [ $? -eq 1 ]; }   # rc 1 = warning only (e.g. an empty classes.jar)

# Resources written for aapt2 / newer platforms -> what aapt1 + the API 29 framework accept.
filter_res() {   # $1 = an unpacked AAR's res dir (our own copy, edited in place)
  local r=$1 q m=$1/../macros.sed
  for q in "$r"/*-v[0-9]*; do   # configs for API > 29 use attrs/colors the framework lacks
    if [[ $q =~ -v([0-9]+)$ ]] && (( BASH_REMATCH[1] > 29 )); then rm -rf "$q"; fi
  done
  # <macro name="m">v</macro> exists in aapt2 only: inline every @macro/m (twice: they nest)
  find "$r" -path '*/values*' -name '*.xml' -exec sed -n \
    's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s\|@macro/\1\\b\|\2\|g|p' {} + > "$m"
  find "$r" -name '*.xml' -exec sed -i -f "$m" -f "$m" \
    -e '/<macro name=/d' \
    -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
    -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%\)</dimen>|<item name="\1" type="dimen">\2</item>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
    -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g' {} +
  # aapt1 wants ids declared (@+id) before plain @id/ references to them
  find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
}

unpack() {   # $1 = main|test, $2 = where the classes go
  local a d j
  while IFS= read -r a || [ -n "$a" ]; do
    if [ -z "$a" ]; then continue; fi
    d=$W/$(basename "$a" .aar); mkdir -p "$d"; unz "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unz "$j" -d "$2"; fi
    done
    if [ "$1" != main ]; then continue; fi
    if [ -s "$d/R.txt" ]; then P+=("$(pkg "$d/AndroidManifest.xml")"); fi
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then filter_res "$d/res"; S+=(-S "$d/res"); fi
  done < <(tr ':' '\n' < "$W/$1.list")
}
unpack main "$T/classes"
unpack test "$T/test-classes"

# -S order = precedence (app first); --auto-add-overlay lets later -S dirs add new resources.
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${S[@]}" -I "$FRAMEWORK" "${A[@]}" \
  -J "$R" -F "$W/resources.ap_" ${P[0]+--extra-packages "$(IFS=:; echo "${P[*]}"):net.nend.android"}

printf '%s\n' "android_merged_manifest=$MANIFEST" "android_resource_apk=$W/resources.ap_" \
  "android_custom_package=$PKG" > "$CFG/test_config.properties"
