#!/bin/sh
# unpack the AARs: their classes become this module's classes; their values are made readable for aapt 1
set -e
cd target/aar
for a in *.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir "$d"; unzip -o -q "$a" -d "$d"
  unzip -o -q "$d/classes.jar" -d ../classes -x 'META-INF/*'
  unzip -o -q "$d/classes.jar" 'META-INF/*.kotlin_module' -d ../classes 2>/dev/null || true
  [ -d "$d/res" ] && find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} + || true
done
