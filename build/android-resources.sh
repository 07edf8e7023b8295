#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with Debian's aapt:
# target/android/resources.ap_ (what Robolectric loads), com.mea.app.R and each library's R.
set -euo pipefail
framework_res=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
out=$target/android
gen=$target/generated-sources/r
mkdir -p "$out/aar" "$gen" "$target/classes" "$target/test-classes"

unpack() { # aar list file, classes folder
  local list=$1 classes=$2 aar dir
  [ -s "$list" ] || return 0
  for aar in $(tr ':' ' ' < "$list"); do
    dir=$out/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      # aapt v1 reads neither <id name=.../> in values, a format on an android: attr, nor a
      # forward @id/ reference in a layout.
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      fi
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
    # Kotlin finds a library's top-level functions (androidx.core.content.edit, …) by its .kotlin_module.
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; fi
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; done
    echo "$dir"
  done
}

main_dirs=$(unpack "$out/aars-main.txt" "$target/classes")
test_only=$(comm -13 <(tr ':' '\n' < "$out/aars-main.txt" | sort) <(tr ':' '\n' < "$out/aars-test.txt" | sort) | paste -sd: -)
echo "$test_only" > "$out/aars-test-only.txt"
unpack "$out/aars-test-only.txt" "$target/test-classes" > /dev/null

res_args=(-S "$base/src/main/res")
for dir in $main_dirs; do [ -d "$dir/res" ] && res_args+=(-S "$dir/res"); done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework_res" "${res_args[@]}" "${assets[@]}" -F "$out/resources.ap_" -J "$gen" -m \
  --output-text-symbols "$out"

# Each library's R holds its own symbols with the values the app's link gave them.
libs=()
for dir in $main_dirs; do
  if [ -f "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != com.mea.app ] && libs+=("$pkg=$dir/R.txt")
  fi
done
java "$base/build/LibraryR.java" "$out/R.txt" "$gen" "${libs[@]}"

printf 'android_resource_apk=%s\n' "$out/resources.ap_" > "$out/test_config.properties"
mkdir -p "$target/test-classes/com/android/tools"
cp "$out/test_config.properties" "$target/test-classes/com/android/tools/test_config.properties"
