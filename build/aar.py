#!/usr/bin/env python3
"""Build step run by Maven in generate-sources: unpacks the support library's AARs (copied by
maven-dependency-plugin), puts their classes on the class path, links the app's and their
resources with Debian's aapt (R classes for the app and every library package) and writes the
config that tells Robolectric where the manifest, assets and resources are.

Usage: aar.py <project dir> <framework-res.apk>
"""
import os, re, subprocess, sys, zipfile

root, framework = sys.argv[1], sys.argv[2]
target = os.path.join(root, "target")


def unpack(aars, classes):
    """Extracts each AAR in a folder of its own and its jars' classes into classes/.
    Returns the AARs' folders."""
    folders = []
    for d, _, files in os.walk(aars):
        for f in sorted(files):
            if not f.endswith(".aar"):
                continue
            out = os.path.join(target, "aar-x", os.path.relpath(os.path.join(d, f), aars)[:-4])
            with zipfile.ZipFile(os.path.join(d, f)) as z:
                z.extractall(out)
            for jar in [n for n in z.namelist() if n == "classes.jar" or re.match(r"libs/.*\.jar$", n)]:
                with zipfile.ZipFile(os.path.join(out, jar)) as j:
                    j.extractall(classes, [n for n in j.namelist() if not n.startswith("META-INF/")])
            folders.append(out)
    return folders


libs = unpack(os.path.join(target, "aars"), os.path.join(target, "classes"))
unpack(os.path.join(target, "test-aars"), os.path.join(target, "test-classes"))

packages, res = [], []
for lib in libs:
    manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
        res += ["-S", os.path.join(lib, "res")]

main = os.path.join(root, "src", "main")
gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
os.makedirs(gen, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", os.path.join(main, "AndroidManifest.xml"),
                "-S", os.path.join(main, "res"), *res,
                "-A", os.path.join(main, "assets"), "-I", framework, "-J", gen, "-F", apk,
                "--extra-packages", ":".join(sorted(set(packages)))], check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
            "android_custom_package=com.LanroDor\n"
            % (os.path.join(main, "AndroidManifest.xml"), os.path.join(main, "assets"), apk))
