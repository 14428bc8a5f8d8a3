#!/bin/sh
# Unpacks each AAR (classes onto the class path, res/ and assets/ to aapt), links the resources with
# Debian's aapt, writes R for the app's packages and every AAR package, the Robolectric test config,
# and builds the native-lib stand-in.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/test-config/com/android/tools $T/assets $T/native
for a in $T/aars/*.aar; do n=$(basename $a .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -qq -o ../../../$a); done
S=""; PK="com.android.superli.iremote:com.android.superli.talvaro:com.android.superli.file:com.android.base"
# aapt 1 reads <id> only as <item type="id">
find $T/aar -path "*/res/values*/*.xml" -exec sed -i 's/<id name=/<item type="id" name=/' {} +
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qq -o ../../$d/classes.jar -x 'META-INF/*' 2>/dev/null)
  [ -d $d/res ] && S="$S -S $d/res"
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$pk" ] && PK="$PK:$pk"
done
for a in $T/test-aars/*.aar; do mkdir -p $T/aar-test && (cd $T/aar-test && unzip -qq -o ../../$a classes.jar && cd ../test-classes && unzip -qq -o ../aar-test/classes.jar -x 'META-INF/*' 2>/dev/null); done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A $T/assets \
  -0 ogg -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$PK" -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(pwd)/$T/resources.ap_" "$(pwd)/src/main/AndroidManifest.xml" > $T/test-config/com/android/tools/test_config.properties
J=$(dirname $(dirname $(readlink -f $(which javac))))
gcc -shared -fPIC -O2 -I$J/include -I$J/include/linux stubs/native-lib/native-lib.c -o $T/native/libnative-lib.so
