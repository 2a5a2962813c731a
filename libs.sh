#!/bin/bash
# Build step (Maven's generate-sources): fetches the Android libraries below, puts their classes
# into target/classes and makes R for the app and each library with Debian's aapt.
set -e
cd "$(dirname "$0")"
L=target/libs
LIBS="
androidx.appcompat:appcompat:1.3.1:aar
androidx.appcompat:appcompat-resources:1.3.1:aar
androidx.core:core:1.6.0:aar
androidx.recyclerview:recyclerview:1.2.1:aar
com.google.android.material:material:1.4.0:aar
androidx.fragment:fragment:1.3.6:aar
androidx.activity:activity:1.2.4:aar
androidx.lifecycle:lifecycle-runtime:2.3.1:aar
androidx.lifecycle:lifecycle-viewmodel:2.3.1:aar
androidx.lifecycle:lifecycle-viewmodel-savedstate:2.3.1:aar
androidx.lifecycle:lifecycle-livedata:2.3.1:aar
androidx.lifecycle:lifecycle-livedata-core:2.3.1:aar
androidx.lifecycle:lifecycle-common:2.3.1:jar
androidx.savedstate:savedstate:1.1.0:aar
androidx.transition:transition:1.2.0:aar
androidx.constraintlayout:constraintlayout:2.0.1:aar
androidx.constraintlayout:constraintlayout-solver:2.0.1:jar
androidx.coordinatorlayout:coordinatorlayout:1.1.0:aar
androidx.viewpager2:viewpager2:1.0.0:aar
androidx.exifinterface:exifinterface:1.3.6:aar
androidx.tracing:tracing:1.0.0:aar
androidx.annotation:annotation:1.5.0:jar
androidx.collection:collection:1.1.0:jar
androidx.arch.core:core-common:2.1.0:jar
androidx.arch.core:core-runtime:2.1.0:aar
androidx.vectordrawable:vectordrawable:1.1.0:aar
androidx.vectordrawable:vectordrawable-animated:1.1.0:aar
androidx.customview:customview:1.1.0:aar
androidx.cursoradapter:cursoradapter:1.0.0:aar
androidx.drawerlayout:drawerlayout:1.0.0:aar
androidx.interpolator:interpolator:1.0.0:aar
androidx.cardview:cardview:1.0.0:aar
androidx.dynamicanimation:dynamicanimation:1.0.0:aar
androidx.viewpager:viewpager:1.0.0:aar
androidx.loader:loader:1.0.0:aar
androidx.versionedparcelable:versionedparcelable:1.1.1:aar
androidx.test:monitor:1.8.0:aar
androidx.test.espresso:espresso-idling-resource:3.7.0:aar
com.github.bumptech.glide:glide:4.16.0:aar
com.github.bumptech.glide:gifdecoder:4.16.0:aar
com.github.bumptech.glide:disklrucache:4.16.0:jar
com.github.bumptech.glide:annotations:4.16.0:jar
com.jakewharton:butterknife:10.2.3:aar
com.jakewharton:butterknife-runtime:10.2.3:aar
com.jakewharton:butterknife-annotations:10.2.3:jar
com.github.f0ris.sweetalert:library:1.6.2:aar
com.pnikosis:materialish-progress:1.7:aar
com.orhanobut:dialogplus:1.11:aar
com.github.permissions-dispatcher:permissionsdispatcher:4.9.2:aar
com.github.permissions-dispatcher:permissionsdispatcher-annotation:4.9.2:jar
com.yalantis:ucrop:2.2.0:aar
com.umeng.umsdk:analytics:8.0.0:jar
com.umeng.umsdk:common:2.0.0:jar
com.google.code.gson:gson:2.10.1:jar"
if [ ! -f $L/done ]; then
  rm -rf $L && mkdir -p $L/x target/classes
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>l</groupId><artifactId>l</artifactId><version>1</version><dependencies>'
    for c in $LIBS; do IFS=: read g a v t <<< "$c"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; echo '</dependencies></project>'; } > $L/pom.xml
  mvn -q -B -f $L/pom.xml dependency:copy-dependencies -DoutputDirectory=$PWD/$L -Dmaven.repo.local="$1"
  for f in $L/*.jar; do unzip -qqo $f -x 'META-INF/*' module-info.class -d target/classes; done
  for f in $L/*.aar; do d=$L/x/$(basename $f); mkdir -p $d && unzip -qqo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qqo $j -x 'META-INF/*' -d target/classes; done
    [ -d $d/res ] || continue
    find $d/res -path "*/values*" -name '*.xml' | xargs -r sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g'
    find $d/res -name '*.xml' ! -path '*/values*' | xargs -r sed -i 's/"@id\//"@+id\//g'
  done
  touch $L/done
fi
S=; P=
for d in $L/x/*.aar; do [ -d $d/res ] && S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; done
mkdir -p target/generated-sources/aapt target/tmp
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $S -A stubs/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/aapt --extra-packages ${P#:} -F target/app-resources.ap_
