#!/usr/bin/env python3
"""Build step run by Maven at generate-sources: unpacks the AARs that the dependency plugin copied to
target/aars (classes into target/classes, test-only ones into target/test-classes), then lets Debian's
aapt make R for the project's packages and the resource apk and config that Robolectric reads."""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
MANIFEST = os.path.join(ROOT, "capture", "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "vn.renrirex.ekyc.capture"
OWN_PACKAGES = ["vn.renrirex.ekyc.core"]
TEST_ONLY = ("monitor-", "espresso-idling-resource-")


def stamp_of(paths):
    digest = hashlib.sha1()
    for path in sorted(paths):
        digest.update(path.encode())
        digest.update(str(os.path.getmtime(path)).encode())
    return digest.hexdigest()


def own_res_dirs():
    return [os.path.join(ROOT, part, "src", "main", "res") for part in ("capture", "007_core")]


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(UNPACKED, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    classes = os.path.join(TARGET, "test-classes" if name.startswith(TEST_ONLY) else "classes")
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    # *.kotlin_module lets kotlinc find a library's top-level functions (lifecycleScope, bundleOf).
                    if not member.startswith("META-INF/") or member.startswith("META-INF/services/") \
                            or member.endswith(".kotlin_module"):
                        z.extract(member, classes)
    fix_resources(os.path.join(out, "res"))
    return out


def fix_resources(res):
    """aapt v1 reads AAPT2-built resources only after three rewrites."""
    if not os.path.isdir(res):
        return
    used_ids = set()
    for layout in glob.glob(os.path.join(res, "layout*", "*.xml")):
        with open(layout, encoding="utf-8") as f:
            used_ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', f.read()))
    for values in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(values, encoding="utf-8") as f:
            text = f.read()
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)

        def strip_format(match):
            return re.sub(r'<attr format="[^"]*" (name="android:[^"]+")|<attr (name="android:[^"]+") format="[^"]*"',
                          lambda m: '<attr ' + (m.group(1) or m.group(2)), match.group(0))

        text = re.sub(r'<declare-styleable.*?</declare-styleable>', strip_format, text, flags=re.S)
        if os.path.basename(values) == "values.xml" and os.path.basename(os.path.dirname(values)) == "values":
            declared = set(re.findall(r'type="id" name="([^"]+)"', text))
            extra = "".join('<item type="id" name="%s"/>' % i for i in sorted(used_ids - declared))
            text = text.replace("</resources>", extra + "</resources>", 1)
        with open(values, "w", encoding="utf-8") as f:
            f.write(text)


def library_packages(dirs):
    packages = []
    for d in dirs:
        manifest = os.path.join(d, "AndroidManifest.xml")
        if os.path.isdir(os.path.join(d, "res")) and os.path.exists(manifest):
            with open(manifest, encoding="utf-8") as f:
                match = re.search(r'package="([^"]+)"', f.read())
            if match:
                packages.append(match.group(1))
    return packages


def main():
    aars = sorted(glob.glob(os.path.join(AARS, "*.aar")))
    res_files = [p for d in own_res_dirs() for p in glob.glob(os.path.join(d, "**", "*"), recursive=True)]
    stamp = stamp_of(aars + res_files + [MANIFEST, os.path.abspath(__file__)])
    stamp_file = os.path.join(TARGET, "prep.stamp")
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.isdir(GEN) \
            and os.path.isdir(os.path.join(TARGET, "classes", "androidx")):
        return
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    os.makedirs(os.path.join(TARGET, "test-classes"), exist_ok=True)
    dirs = [unpack(aar) for aar in aars]
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    lib_res = [os.path.join(d, "res") for d in dirs if os.path.isdir(os.path.join(d, "res"))]
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK]
    for res in own_res_dirs() + lib_res:
        command += ["-S", res]
    command += ["-J", GEN, "--extra-packages", ":".join(OWN_PACKAGES + library_packages(dirs)), "-F", APK]
    subprocess.run(command, check=True)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, APK, APP_PACKAGE))
    with open(stamp_file, "w") as f:
        f.write(stamp)


if __name__ == "__main__":
    main()
