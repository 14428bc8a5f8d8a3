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
# SmartRefreshLayout's classes name the support library: point them at the AndroidX classes (as jetifier does)
python3 - $T/classes/com/scwang <<'PY'
import os, struct, sys
M = [(b'android/support/annotation/', b'androidx/annotation/'),
     (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
     (b'android/support/design/widget/', b'androidx/coordinatorlayout/widget/'),
     (b'android/support/v4/content/', b'androidx/core/content/'), (b'android/support/v4/graphics/', b'androidx/core/graphics/'),
     (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'), (b'android/support/v4/view/', b'androidx/core/view/'),
     (b'android/support/v4/widget/', b'androidx/core/widget/'), (b'android/support/v7/widget/', b'androidx/recyclerview/widget/')]
SIZE = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        b = open(os.path.join(d, f), 'rb').read()
        out, i, n, k = [b[:10]], 10, struct.unpack('>H', b[8:10])[0], 1
        while k < n:
            t = b[i]
            if t == 1:
                l = struct.unpack('>H', b[i + 1:i + 3])[0]; u = b[i + 3:i + 3 + l]
                for x, y in M: u = u.replace(x, y)
                out.append(bytes([1]) + struct.pack('>H', len(u)) + u); i += 3 + l
            else:
                out.append(b[i:i + 1 + SIZE[t]]); i += 1 + SIZE[t]
            k += 2 if t in (5, 6) else 1
        open(os.path.join(d, f), 'wb').write(b''.join(out) + b[i:])
PY
for a in $T/test-aars/*.aar; do mkdir -p $T/aar-test && (cd $T/aar-test && unzip -qq -o ../../$a classes.jar && cd ../test-classes && unzip -qq -o ../aar-test/classes.jar -x 'META-INF/*' 2>/dev/null); done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A $T/assets \
  -0 ogg -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$PK" -F $T/resources.ap_
# the pom leaves the first commit's androidx/cardview/R.java out of the compile; keep aapt's copy out of that pattern
mkdir -p $T/generated-sources/r/androidx/cardview/aapt && mv -f $T/generated-sources/r/androidx/cardview/R.java $T/generated-sources/r/androidx/cardview/aapt/R.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(pwd)/$T/resources.ap_" "$(pwd)/src/main/AndroidManifest.xml" > $T/test-config/com/android/tools/test_config.properties
J=$(dirname $(dirname $(readlink -f $(which javac))))
gcc -shared -fPIC -O2 -I$J/include -I$J/include/linux stubs/native-lib/native-lib.c -o $T/native/libnative-lib.so
