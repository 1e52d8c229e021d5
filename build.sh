#!/usr/bin/env bash
# Fetches the libraries in android-libs.txt, unpacks their classes and links all resources with aapt2.
set -euo pipefail
T=$PWD/target
mkdir -p $T/libs $T/aar $T/res $T/classes $T/test-classes/com/android/tools
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>libs</artifactId><version>1</version><dependencies>'
  while IFS=: read -r g a v t; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < android-libs.txt
  echo '</dependencies></project>'
} > $T/libs.xml
mvn -q -f $T/libs.xml dependency:copy-dependencies -DoutputDirectory=$T/libs
zips=() pkgs=()
for f in $T/libs/*; do
  n=$(basename "${f%.*}")
  if [[ $f == *.aar ]]; then
    unzip -qo "$f" -d $T/aar/$n
    unzip -qo $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*'
    if [ -d $T/aar/$n/res ]; then
      rm -rf $T/aar/$n/res/values-v31
      aapt2 compile --dir $T/aar/$n/res -o $T/res/$n.zip
      zips+=(-R $T/res/$n.zip)
      pkgs+=($(grep -o 'package="[^"]*"' $T/aar/$n/AndroidManifest.xml | cut -d'"' -f2))
    fi
  else
    unzip -qo "$f" -d $T/classes -x 'META-INF/*'
  fi
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${zips[@]}" -R $T/res/app.zip --java $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o $T/res/resources.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lanterel.soundbulb\n' \
  $T/res/resources.apk $PWD/src/main/AndroidManifest.xml > $T/test-classes/com/android/tools/test_config.properties
