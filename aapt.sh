#!/usr/bin/env bash
# Build helper (run by Maven): turns the AARs copied by maven-dependency-plugin into
#  - classes on the class path (main AARs -> target/classes, test AARs -> $OUT/test-aar-classes)
#  - R.java for the app package and for every AAR package (aapt --extra-packages)
#  - a compiled resource APK ($OUT/resources.ap_) that Robolectric loads (binary resources mode)
set -euo pipefail
BASE=$1; AARS=$2; OUT=$3; FW=$4; CLASSES=$5
rm -rf "$OUT"
mkdir -p "$OUT/gen" "$OUT/test-aar-classes" "$OUT/aars" "$CLASSES"

# unzip every <scope>/<artifactId>.aar copied by maven-dependency-plugin into $OUT/aars/<scope>/<artifactId>/
for a in "$AARS"/*/*.aar; do
  scope=$(basename "$(dirname "$a")"); name=$(basename "$a" .aar)
  mkdir -p "$OUT/aars/$scope/$name"; unzip -qo "$a" -d "$OUT/aars/$scope/$name"
done
AARS="$OUT/aars"

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

unpack_jars() { # $1 = aar dir, $2 = destination dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

# Resource directories: app first, then libraries (aapt: first -S wins, later ones are overlays).
# Order libraries so that "higher" libraries come before the ones they depend on.
ORDER="appcompat-v7 recyclerview-v7 support-v4 support-fragment support-core-ui support-core-utils support-media-compat support-compat animated-vector-drawable support-vector-drawable"
res_args=(-S "$BASE/src/main/res")
pkgs=()
seen=" "
add_aar() {
  local d=$1 name; name=$(basename "$d")
  case "$seen" in *" $name "*) return 0;; esac
  seen="$seen$name "
  unpack_jars "$d" "$CLASSES"
  pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
}
for n in $ORDER; do [ -d "$AARS/compile/$n" ] && add_aar "$AARS/compile/$n"; done
for d in "$AARS"/compile/*/ "$AARS"/runtime/*/; do [ -d "$d" ] && add_aar "${d%/}"; done

# test-scope AARs (androidx.test:monitor, espresso-idling-resource): classes only
for d in "$AARS"/test/*/; do [ -d "$d" ] && unpack_jars "${d%/}" "$OUT/test-aar-classes"; done

extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -A "$BASE/src/main/assets" \
  -I "$FW" \
  "${res_args[@]}" \
  -J "$OUT/gen" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
