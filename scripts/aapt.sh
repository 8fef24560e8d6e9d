#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (target/aars.txt) into the class path and runs Debian's aapt
# over the app's resources and theirs: R for the app and each library package, and the resource apk
# and test_config.properties that Robolectric reads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"; gen="$target/generated-sources/r"; classes="$target/classes"
mkdir -p "$aars" "$gen" "$classes"
res_args=(); packages=()
IFS=":" read -ra list < "$target/aars.txt" || true
# material's resources override those of the libraries it builds on, so it goes first
sorted=(); for a in "${list[@]}"; do [[ "$a" == */material-* ]] && sorted=("$a" "${sorted[@]}") || sorted+=("$a"); done
for aar in "${sorted[@]}"; do
  name="$(basename "$aar" .aar)"; dir="$aars/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'module-info.class' 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # aapt1 reads neither <id name=""/> nor a format on an android: attr in a styleable, and API 29 lacks lStar
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' \
        -e 's#name="android:lStar"#name="android_lStar" format="float"#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# every @+id declared up front: material uses @id/x before its @+id/x
ids="$target/ids-res/values"; mkdir -p "$ids"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "$aars"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
extra="$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'vn.raltetec.clavisnexus' | paste -sd:)"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -S "$target/ids-res" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --custom-package vn.raltetec.clavisnexus --extra-packages "$extra" -F "$target/resources.ap_"
rm -f "$gen/vn/raltetec/clavisnexus/Manifest.java"  # the project keeps its own Manifest class
mkdir -p "$classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=vn.raltetec.clavisnexus\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$classes/com/android/tools/test_config.properties"
