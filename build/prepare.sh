#!/bin/bash
# Build step (Maven generate-sources): unpacks the AARs Maven copied to target/aar/{main,test} into
# target/classes (test-only ones into target/aar/tc, on surefire's class path), runs aapt (R.java, target/resources.ap_)
# and writes each library package's R as subclasses of the app R's nested classes.
set -e
T=target A=target/aar G=target/generated-sources/aapt
rm -rf $A/x $A/t $A/tc $A/ids $A/pk $G
mkdir -p $A/x $A/t $A/tc $A/ids/values $A/pk $G $T/classes
pk() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app=$(pk src/main/AndroidManifest.xml)
res=()
for f in $A/test/*.aar; do
  n=$(basename "$f" .aar)
  if [ -f $A/main/$n.aar ]; then d=$A/x/$n out=$T/classes; else d=$A/t/$n out=$A/tc; fi
  unzip -qo "$f" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d $out; fi
  done
  if [ $out = $T/classes ]; then
    if [ -d $d/res ]; then
      res+=(-S $d/res)
      find $d/res -path '*/values*/*.xml' -exec sed -i -E \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    fi
    if [ -s $d/R.txt ]; then cut -d' ' -f2 $d/R.txt >> $A/pk/$(pk $d/AndroidManifest.xml); fi
  fi
done
{ echo '<resources>'
  grep -rhoE '@\+id/\w+' src/main/res $A/x/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $A/ids/values/ids.xml
as=()
if [ -d src/main/assets ]; then as=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S $A/ids "${as[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $G -F $T/resources.ap_
sed -i 's/public static final class/public static class/' $G/${app//.//}/R.java
for f in $A/pk/*; do
  p=$(basename $f)
  if [ $p = $app ]; then continue; fi
  mkdir -p $G/${p//.//}
  { echo "package $p;"; echo "public final class R {"
    sort -u $f | sed "s/.*/    public static class & extends $app.R.& {}/"; echo "}"; } > $G/${p//.//}/R.java
done
