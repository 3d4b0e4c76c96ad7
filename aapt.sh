#!/usr/bin/env bash
# Run by pom.xml after the AARs are copied to target/aar: puts their classes on the class path
# (target/classes) and compiles the app's and their resources with Debian's aapt v1 into
# target/resources.ap_, with the libraries' R sources in target/generated-sources/r.
# The app's R.java and androidx/fragment/R.java are kept in src/main/java.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf unpacked generated-sources/r
mkdir -p unpacked generated-sources/r classes
res=(-S ../src/main/res)
packages=()
for aar in aar/*.aar; do
	dir=unpacked/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
	done
	if [ -d "$dir/res" ]; then
		# aapt v1 knows only the <item type="id"> form of an id.
		find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
		res+=(-S "$dir/res")
	fi
	package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
	if [ -s "$dir/R.txt" ] && [ "$package" != androidx.fragment ]; then
		packages+=("$package")
	fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-F resources.ap_ -J generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm generated-sources/r/com/stepstone/webwrapper/R.java
