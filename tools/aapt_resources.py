#!/usr/bin/env python3
"""Build step (generate-sources): the Android library half of the build that Maven can't do.

Unpacks every AAR that maven-dependency-plugin copied into target/aars: its classes.jar and libs/*.jar
go into target/classes (on the compile and test class paths); its res/ goes to Debian's aapt, which
makes R for com.galravik.business and each library package (target/generated-sources/r) and the
binary resource apk that Robolectric loads (target/resources.ap_). androidx.cardview.R is given in
src/main/java and not generated: the build fails if the resource table gives it other ids.

Usage: aapt_resources.py <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
GIVEN_R = os.path.join(ROOT, "src/main/java/androidx/cardview/R.java")
FIELD = re.compile(r"class (\w+) \{|public static final int (\w+)\s*=\s*(\w+);")


def unpack_aars():
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    aars = os.path.join(TARGET, "aars")
    for name in sorted(os.listdir(aars)):
        into = os.path.join(TARGET, "aar", name[:-len(".aar")])
        shutil.rmtree(into, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            aar.extractall(into)
        libs = os.path.join(into, "libs")
        jars = ["libs/" + jar for jar in os.listdir(libs) if jar.endswith(".jar")] if os.path.isdir(libs) else []
        for jar in ["classes.jar"] + jars:
            if os.path.isfile(os.path.join(into, jar)):
                with zipfile.ZipFile(os.path.join(into, jar)) as classes_jar:
                    classes_jar.extractall(classes)
        res = os.path.join(into, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        r_txt = os.path.join(into, "R.txt")
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            with open(os.path.join(into, "AndroidManifest.xml")) as manifest:
                package = re.search(r'package="([^"]+)"', manifest.read()).group(1)
            if package != "androidx.cardview" and package not in packages:
                packages.append(package)
    return res_dirs, packages


def ids(path):
    """Maps "type.name" to its value for every int field of an R.java."""
    found, kind = {}, None
    with open(path) as source:
        for match in FIELD.finditer(source.read()):
            if match.group(1):
                kind = match.group(1)
            else:
                found[kind + "." + match.group(2)] = int(match.group(3), 0)
    return found


def main(framework_res):
    res_dirs, packages = unpack_aars()
    out = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", framework_res,
               "-S", os.path.join(ROOT, "src/main/res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-A", os.path.join(ROOT, "src/main/assets"), "-J", out,
                "--extra-packages", ":".join(packages), "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(command, check=True)

    table = ids(os.path.join(out, "com/galravik/business/R.java"))
    wrong = ["%s: given 0x%08x, table 0x%08x" % (key, value, table.get(key, 0))
             for key, value in ids(GIVEN_R).items() if table.get(key) != value]
    if wrong:
        sys.exit("androidx/cardview/R.java ids differ from the resource table (res/values/public.xml):\n"
                 + "\n".join(wrong))


if __name__ == "__main__":
    main(sys.argv[1])
