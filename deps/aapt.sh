#!/bin/sh
# app's resources with the AARs' ones: R classes for the app's packages and every AAR package, resources.ap_ for Robolectric
set -e
S=; P=com.dalnevia.teacher.ui:com.dalnevia.teacher.lib:com.dalnevia.teacher.account:com.dalnevia.teacher.picker:com.dalnevia.teacher.teacher:com.dalnevia.teacher.message:com.dalnevia.teacher.admin:com.dalnevia.teacher.circle:com.dalnevia.teacher.task:com.dalnevia.teacher.teaching_plan
for d in ../deps/target/aar/*/; do
  if [ -d "$d/res" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$P" -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
