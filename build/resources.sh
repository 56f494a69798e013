#!/usr/bin/env bash
# Build step, run by the pom after the AARs are copied into <target>/aar-files: unpacks them,
# relocates kotlin-android-extensions for kotlin-maven-plugin, puts every AAR's classes on the
# class path, and compiles the app's resources with every library's into R and the resource
# package that Robolectric loads.
set -euo pipefail
target=$1
gen=$2
aar=$target/aar

if [ ! -s "$target/kae/kotlin-android-extensions.jar" ]; then
  mkdir -p "$target/kae"
  java -cp "$target/kae-src/*" build/Relocate.java "$target"/kae-src/kotlin-android-extensions-*.jar "$target/kae/kotlin-android-extensions.jar"
fi

mkdir -p "$target/classes" "$gen" "$target/tmp"
for f in "$target"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -d "$aar/$n" ] || [ "$f" -nt "$aar/$n" ]; then
    rm -rf "${aar:?}/$n"; mkdir -p "$aar/$n"; unzip -qo "$f" -d "$aar/$n"
  fi
done
# Libraries that others build on come last, so that a dependent's resource overrides its base's.
order() {
  for d in "$aar"/*/; do
    n=$(basename "$d")
    case $n in
      core|core-ktx|annotation-experimental|versionedparcelable|lifecycle-*|savedstate|arch*|core-runtime) p=9 ;;
      customview|interpolator|collection|vectordrawable*|cursoradapter|loader|viewpager|drawerlayout) p=8 ;;
      fragment|activity|transition|coordinatorlayout|recyclerview|cardview|appcompat-resources) p=7 ;;
      appcompat) p=6 ;;
      play-services-basement|play-services-base) p=5 ;;
      *) p=1 ;;
    esac
    echo "$p $n"
  done | sort -n | cut -d' ' -f2
}

res_args=(-S src/main/res)
packages=()
for n in $(order); do
  d=$aar/$n
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' -d "$target/classes"
  done
  if [ -d "$d/res" ]; then
    # aapt 10 reads ids only as <item type="id">.
    find "$d/res" -name 'values*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.oblania.oblania18
CONF
