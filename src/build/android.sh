#!/usr/bin/env bash
# Android build steps Maven runs in generate-sources (pom.xml): unpacks the AARs that
# maven-dependency-plugin copied to target/aars (classes onto the class path, res compiled with aapt2),
# links the app's resources against Debian's framework-res.apk into target/resources.ap_ with R for the
# app and every library package, writes Robolectric's test_config.properties, and builds
# target/native/libnative-lib.so with the backend address ($1) encrypted the way Base.decrypt opens it.
set -euo pipefail
url=$1
t=target
rm -rf $t/aar $t/generated-sources/r && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/native
res=() pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' >/dev/null 2>&1
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  pkgs+=(--extra-packages "$pkg")
  if [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3[0-9]*
    [ -f "$d/res/values/values.xml" ] && sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$d/res/values/values.xml"
    aapt2 compile --dir "$d/res" -o "$d.zip"
    res+=(-R "$d.zip")
  fi
done
aapt2 compile --dir src/main/res -o $t/aar/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  -o $t/resources.ap_ --java $t/generated-sources/r --auto-add-overlay --stable-ids src/build/ids.txt \
  "${res[@]}" -R $t/aar/app.zip "${pkgs[@]}"
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.braderex.topup
P
# part1 is a 16-character key made per build; part0 is Base64(IV + AES/CBC/PKCS5(url)).
key=$(head -c 64 /dev/urandom | base64 | tr -dc 'A-Za-z0-9' | head -c 16)
iv=$(head -c 16 /dev/urandom | od -An -tx1 | tr -d ' \n')
part0=$( { printf "$(echo -n "$iv" | sed 's/../\\x&/g')"; echo -n "$url" | openssl enc -aes-128-cbc -K "$(echo -n "$key" | od -An -tx1 | tr -d ' \n')" -iv "$iv"; } | base64 -w0)
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -DPART0="\"$part0\"" -DPART1="\"$key\"" \
  src/main/cpp/native-lib.c -o $t/native/libnative-lib.so
