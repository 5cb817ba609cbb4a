#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files into target/aars, and compiles src/main/res
# with the res/ of each of them into the app's resource
# package with Debian's aapt, makes R for the app and for each library package, puts each library's
# classes.jar into target/classes (those of the test libraries into target/test-classes), and writes the
# test_config.properties through which Robolectric reads the resources.
# Usage: tools/aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars="$target/aars"
stamp="$target/aapt.stamp"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# Library classes, once per unpacking of the AARs that Maven copied to target/aar-files.
if [ ! -f "$aars/.classes-done" ]; then
  for aar in "$target"/aar-files/*.aar; do
    unzip -qo "$aar" -d "$aars/$(basename "$aar" .aar)"
  done
  for dir in "$aars"/*/; do
    name=$(basename "$dir")
    dest="$target/classes"; case $name in monitor|espresso-idling-resource) dest="$target/test-classes";; esac
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    # aapt v1 takes no <id name="x"/> in a library's values.
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  done
  touch "$aars/.classes-done"
fi

# Resources: skipped when nothing under src/main/res or the manifest changed since the last run.
newest=$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$newest" ] && [ -f "$target/resources.ap_" ]; then exit 0; fi
args=() packages=()
for dir in "$aars"/*/; do
  case $(basename "$dir") in monitor|espresso-idling-resource) continue;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
if ! aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_" \
    > "$target/aapt.log" 2>&1; then
  grep -v '^warning:' "$target/aapt.log" >&2; exit 1
fi
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.wellavik.smartnotes
PROPS
touch "$stamp"
