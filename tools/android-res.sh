#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): unpacks the AARs that Maven resolved, puts their classes on
# the class path (target/classes) and runs Debian's aapt once over the app's res and every AAR's res, which
# writes R.java and the resource table that Robolectric reads (target/android/resources.ap_).
set -euo pipefail
mkdir -p "$1"; target=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
aars="$target/aars"
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r" "$target/android"
res_args=() pkgs=()
IFS=: read -r -a list < "$target/aars.txt" || true
for aar in "${list[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir.tmp"
    unzip -q -o "$aar" -d "$dir.tmp"
    # aapt 1 wants <item type="id"> rather than <id>
    if [ -d "$dir.tmp/res" ]; then
      grep -rl '<id name=' "$dir.tmp/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
    fi
    mv "$dir.tmp" "$dir"
  fi
  [ ! -f "$dir/classes.jar" ] || (cd "$target/classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*')
  for jar in "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || (cd "$target/classes" && unzip -q -o "$jar" -x 'META-INF/*')
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 || true)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
