#!/bin/sh
# Called by the pom (generate-sources), from the project dir, after target/aar/*.aar were copied.
# Unpacks each AAR, puts its classes.jar (+ libs/*.jar) into target/classes, then merges src/main/res with
# every AAR's res/ using aapt v1 (Debian): R.java for the app and every library package ->
# target/generated-sources/r, compiled resources + binary manifest -> target/resources.ap_ (Robolectric's
# android_resource_apk, see src/test/resources/com/android/tools/test_config.properties).
set -e
T=${1:-target}; S=""; P=com.app.lib_base:com.app.lib_ui
mkdir -p $T/classes $T/generated-sources/r
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  # an R class for every library whose R.txt lists symbols (its classes may read them)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -s $d/R.txt ] && P="$P:$p"
  [ -d $d/res ] || continue
  # aapt v1 rejects <id name=".."/> and format="" on android: attrs (written by newer AGP); rewrite equivalently
  find $d/res -path '*/values*/*.xml' -exec sed -i -e 's#<id \(name="[^"]*"\) */>#<item type="id" \1/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  S="$S -S $d/res"
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
# first -S wins on duplicates, so the app's res overrides the libraries'
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S $A \
  -J $T/generated-sources/r --extra-packages $P -F $T/resources.ap_
