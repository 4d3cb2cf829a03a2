#!/bin/bash
# Android build steps that Maven has no plugin for (no Gradle, no SDK here): unpacks the AARs into
# target/classes, converts the support-library AAR to androidx, and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar
OUT=$T/android
mkdir -p $OUT $T/classes

# The circle page indicator is only built against the old support library: convert it as an
# Android build's jetifier does.
mkdir -p $OUT/jetified
for f in $AAR/fr.avianey.*.aar; do
  [ "$f" -nt "$OUT/jetified/$(basename "$f")" ] && java -cp "$T/jetifier/*" tools/Jetify.java "$f" "$OUT/jetified/$(basename "$f")"
done

rm -rf $OUT/x $OUT/res $OUT/r-src
mkdir -p $OUT/x $OUT/res $OUT/r-src
packages=com.welsarex.lakshyaacadmi:com.razorpay
libs=()
for f in $(ls $AAR/*.aar | grep -v '/fr\.avianey\.') $OUT/jetified/*.aar; do
  n=$(basename "$f" .aar)
  d=$OUT/x/$n
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    libs+=("$(wc -l < "$d/R.txt") $n")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

# aapt1 takes the first -S that holds a resource: the app first, then each library before the
# ones it builds on (the larger R.txt first).
cp -r src/main/res $OUT/res/app
if [ -d $OUT/res/app/navigation ]; then
  mkdir -p $OUT/res/app/xml
  mv $OUT/res/app/navigation/* $OUT/res/app/xml/ && rmdir $OUT/res/app/navigation
fi
grep -rl '@navigation/' $OUT/res/app | xargs -r sed -i 's#@navigation/#@xml/#g' || true
args=(-S $OUT/res/app)
while read -r _ n; do
  cp -r $OUT/x/$n/res $OUT/res/$n
  find $OUT/res/$n -path '*/values*' -name '*.xml' | xargs -r sed -i -E \
    -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  find $OUT/res/$n -name '*.xml' ! -path '*/values*' | xargs -r sed -i 's#"@id/#"@+id/#g'
  args+=(-S $OUT/res/$n)
done < <(printf '%s\n' "${libs[@]}" | sort -rn)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
  --custom-package com.welsarex.lakshya --extra-packages "$packages" \
  -J $OUT/r-src -F $OUT/resources.ap_
javac -nowarn -d $T/classes $(find $OUT/r-src -name R.java)
