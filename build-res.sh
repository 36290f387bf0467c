#!/bin/sh
# Makes R for the app and for each AAR with resources (Debian's aapt), and target/resources.ap_ for Robolectric;
# unzips each AAR's classes.jar into target/classes (test-scope ones into target/test-aar-classes, which surefire adds to the class path).
set -e
mkdir -p target/generated-sources/r target/classes target/aar/x
S=""; P="com.nornenia"  # CitySelectorActivity uses its own package's R
for a in target/aar/*.aar; do
  n=$(basename "$a" .aar); d=target/aar/x/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -o -q "$a" -d "$d"
  fi
  case "$n" in *.monitor-*|*.espresso-*) mkdir -p target/test-aar-classes; unzip -o -q "$d/classes.jar" -d target/test-aar-classes -x 'META-INF/*' > /dev/null 2>&1; continue;; esac
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d target/classes -x 'META-INF/*' > /dev/null 2>&1
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    S="$S -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    P="$P${P:+:}$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S ${P:+--extra-packages $P} \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
