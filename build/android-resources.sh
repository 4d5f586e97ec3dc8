#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks the AARs that
# copy-dependencies put in target/aars (classes into target/classes, test ones into
# target/test-classes), compiles every resource folder with aapt2, links them with
# the app's manifest, assets and the ids that the hand-given R.java files pin, and
# writes the R classes of the libraries and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PKG=de.quataro.kpmg
rm -rf $T/aar $T/aapt $T/generated-sources/r
mkdir -p $T/aar $T/aapt/flat $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack_classes() { # aar-dir dest
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$2"
  done
  return 0
}

packages=()
flats=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  unpack_classes "$dir" $T/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt2 2.19 knows no <macro>: put each macro's value where it is used
    python3 build/inline-macros.py "$dir/res"
    aapt2 compile --dir "$dir/res" -o $T/aapt/flat/$name.zip
    flats+=(-R $T/aapt/flat/$name.zip)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" != androidx.viewpager ] && packages+=("$pkg")
  fi
done
for aar in $T/test-aars/*.aar; do
  dir=$T/aar/test-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unpack_classes "$dir" $T/test-classes
done

aapt2 compile --dir src/main/res -o $T/aapt/flat/app.zip

# the ids of the two hand-given R classes, as aapt2 --stable-ids lines; the libraries' resources
# are linked into the app's package too
python3 - > $T/aapt/stable-ids.txt <<'PY'
import re
for path in ("src/main/java/de/quataro/kpmg/R.java", "src/main/java/androidx/viewpager/R.java"):
    kind = None
    for line in open(path):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.match(r"\s*public static int (\w+) = (\d+);", line)
        if m and kind != "styleable":
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
            print(f"de.quataro.kpmg:{kind}/{name} = 0x{int(m.group(2)):08x}")
PY

# every resource table is an overlay (-R), so that the styleables that several libraries
# declare are merged, as Android's build merges them
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link --manifest src/main/AndroidManifest.xml -I $T/platform/android-all.jar \
  --auto-add-overlay --no-version-vectors --non-final-ids \
  --stable-ids $T/aapt/stable-ids.txt --java $T/aapt/java --extra-packages "$extra" \
  -A src/main/assets -o $T/resources.ap_ "${flats[@]}" -R $T/aapt/flat/app.zip

# R.java and androidx/viewpager/R.java are the hand-given ones
rm -f $T/aapt/java/${APP_PKG//.//}/R.java
cp -r $T/aapt/java/. $T/generated-sources/r/

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
