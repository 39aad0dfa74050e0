#!/bin/sh
set -e
[ -d node_modules ] || npm i --no-save @capacitor/android@4.8.2
mvn -q dependency:copy-dependencies
C=node_modules/@capacitor/android/capacitor/src/main
D=target/dependency
S= P=com.getcapacitor.android CP=$(echo $D/*.jar | tr ' ' :)
for a in $D/*.aar; do
  u=${a%.aar}
  unzip -qo $a -d $u
  CP=$CP:$u/classes.jar
  [ -d $u/res ] && S="$S -S $u/res" P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $u/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' $D/*/res/values/values.xml
mkdir -p target/gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $C/res $S -A src/main/assets -A $C/assets -I $D/android-all-*.jar -J target/gen -F target/app.ap_ --extra-packages $P
rm target/gen/chat/birdx/app/R.java
javac -d target/classes -cp $CP $(find src/*/java $C/java target/gen -name '*.java')
java -cp target/classes:src/test/resources:$CP org.junit.runner.JUnitCore chat.birdx.app.MainActivityTest
