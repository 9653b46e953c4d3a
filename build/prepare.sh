#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. copies src/main/java less the files named in build/left-out.txt into target/generated-sources/main,
#     the one source root that kotlinc and javac read beside stubs/, and makes the MDM's AIDL interface there with
#     Debian's aidl;
#  2. unpacks each AAR that Maven resolved: its classes join target/classes (a test-only AAR's, target/test-classes),
#     its res and package join aapt's run;
#  3. compiles src/main/res and the AARs' resources with Debian's aapt into R classes and target/resources.ap_;
#  4. tells Robolectric where the compiled resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$GEN"

# 0. the android-extensions compiler plugin, for the compiler that kotlin-maven-plugin runs
P=$T/plugins
if [ ! -f "$P/kotlin-android-extensions.jar" ] || [ "$P/kotlin-android-extensions-embeddable.jar" -nt "$P/kotlin-android-extensions.jar" ]; then
  java -cp "$P/asm.jar:$P/asm-commons.jar" build/Relocate.java "$P/kotlin-android-extensions-embeddable.jar" "$P/kotlin-android-extensions.jar" \
    org/jetbrains/kotlin/com/intellij/=com/intellij/
fi

# 1. sources less the left-out list
rm -rf "$GEN/main"; mkdir -p "$GEN/main"
{ grep -v '^\s*\(#\|$\)' build/left-out.txt || true; } | sed 's/\s.*$//' | sort -u > "$T/left-out.sorted"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all-sources"
comm -23 "$T/all-sources" "$T/left-out.sorted" > "$T/kept-sources"
(cd src/main/java && xargs -r -a "../../../$T/kept-sources" cp -p --parents -t "../../../$GEN/main")
aidl --lang=java -Isrc/main/aidl -o "$GEN/main" src/main/aidl/com/zalnerex/system/mdm/MdmAidlInterface.aidl

# 2. AARs
rm -rf "$T/classes" "$T/kotlin-classes" "$T/test-classes"; mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
packages=()
resdirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ build/jetify.txt -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if grep -qx "${name%-*}" build/jetify.txt; then
      java -cp "$P/asm.jar:$P/asm-commons.jar" build/Relocate.java "$dir/classes.jar" "$dir/classes-androidx.jar" \
        $(grep -v '^\s*\(#\|$\)' build/jetify-names.txt)
      mv "$dir/classes-androidx.jar" "$dir/classes.jar"
    fi
    if [ -d "$dir/res" ]; then
      # aapt v1 reads no <id name="x"/> of aapt2's AAR values
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<attr format="[^"]*" name="\(android:[^"]*\)"/>|<attr name="\1"/>|g' {} +
    fi
    touch "$dir/.done"
  fi
  # every run starts target/classes anew, so that no class of a file now left out stays on the class path
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
  fi
done

# test-only AARs (Robolectric's androidx.test): classes for the tests alone, without Kotlin module files
# that this compiler can't read
for aar in "$T"/test-aars/*.aar; do
  name=$(basename "$aar")
  [ -f "$T/aars/$name" ] && continue
  unzip -p "$aar" classes.jar > "$T/test-aar.jar"
  unzip -qo "$T/test-aar.jar" -d "$T/test-classes" -x 'META-INF/*'
done

# 3. resources: one R per package that the code takes R from, and one per AAR
own=$(grep -v '^\s*\(#\|$\)' build/r-packages.txt | paste -sd:)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
rm -rf "$GEN/r"; mkdir -p "$GEN/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN/r" -F "$T/resources.ap_" --extra-packages "$own:$extra"

# 4. Robolectric's view of the program
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml


PROPS
