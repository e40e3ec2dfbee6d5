#!/bin/sh
# Builds the app in build/ and runs its test.
set -e
dpkg -s aapt ivy >/dev/null || { apt-get update; apt-get install -y aapt ivy; }
npm install
cap=node_modules/@capacitor/android/capacitor/src/main
mkdir -p build/gen build/classes/com/android/tools
echo "<ivy-module version='2.0'><info organisation='o' module='m'/><dependencies defaultconfmapping='*->default'>$(printf "<dependency org='%s' name='%s' rev='%s'/>" androidx.appcompat appcompat 1.7.0 androidx.coordinatorlayout coordinatorlayout 1.2.0 androidx.webkit webkit 1.12.1 org.apache.cordova framework 10.1.1 org.robolectric robolectric 4.18.1 org.robolectric android-all 14-robolectric-10818077 junit junit 4.13.2)</dependencies></ivy-module>" >build/ivy.xml
java -jar /usr/share/java/ivy.jar -ivy build/ivy.xml -retrieve 'build/[artifact]-[revision].[ext]'
for a in build/*.aar; do unzip -qo $a -d ${a%.aar}; done
sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' build/*/res/values/values.xml
aapt package -f -m -J build/gen --custom-package com.getcapacitor.android --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $cap/res $(printf ' -S %s' build/*/res) -A src/main/assets -A $cap/assets -I build/android-all-*.jar -F build/app.ap_ --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' build/*/AndroidManifest.xml | paste -sd:)
cp=build/classes$(printf ':%s' build/*.jar build/*/classes.jar)
javac -d build/classes -cp $cp $(find src $cap/java build/gen -name '*.java')
echo android_resource_apk=$PWD/build/app.ap_ >build/classes/com/android/tools/test_config.properties
java -cp $cp org.junit.runner.JUnitCore org.miberix.app.MainActivityTest
