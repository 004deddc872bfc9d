#!/usr/bin/env python3
"""Build step that Maven runs at generate-sources (maven-antrun-plugin).

1. Unpacks each resolved AAR (lists written by maven-dependency-plugin) and puts its classes on the
   class path: target/classes, or target/test-classes for test-only AARs.
2. Rewrites the AARs' resources for Debian's aapt (v1) and runs aapt: R for com.ixvirex.ringtone and
   target/resources.ap_ (the resource APK Robolectric loads).
3. Writes an R class for every library package from its own R.txt, with aapt's ids.
4. Writes target/src: the sources to compile (src/main/java and stubs/), less the files listed in
   scripts/excluded-sources.txt.
5. Writes Robolectric's test_config.properties.
6. Builds the stand-ins' native libraries (stubs/native/*.c) for this machine into target/native.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "com.ixvirex.ringtone"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
GEN_R = os.path.join(TARGET, "generated-sources/r")
SRC_OUT = os.path.join(TARGET, "src")
SOURCE_ROOTS = ["src/main/java", "stubs"]
EXCLUDED = os.path.join(ROOT, "scripts/excluded-sources.txt")


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            n = info.filename
            if info.is_dir() or n.endswith("module-info.class"):
                continue
            if n.startswith("META-INF/") and re.search(r"\.(SF|RSA|DSA|MF)$", n):
                continue
            z.extract(info, dest)


def rewrite_res(res):
    """Old aapt reads what aapt2 writes, with these rewrites."""
    for d in os.listdir(res):
        if re.search(r"-v(3\d|[4-9]\d)(-|$)", d):
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, d)):
            text = open(os.path.join(res, d, f), encoding="utf-8").read()
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[name] = value.strip()
    for d in os.listdir(res):
        values = d.startswith("values")
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            if not f.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if values:
                new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", new)
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
                new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                             r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    runtime = read_list("aar-runtime.txt")
    test = [a for a in read_list("aar-test.txt") if a not in runtime]
    aars = []
    for aar, classes in [(a, "classes") for a in runtime] + [(a, "test-classes") for a in test]:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aar", name)
        stamp = out + ".done"
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            dest = os.path.join(TARGET, classes)
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    unzip_classes(jar, dest)
            if os.path.isdir(os.path.join(out, "res")):
                rewrite_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        if classes == "classes":
            aars.append(out)
    return aars


def aar_package(aar_dir):
    text = open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', text).group(1)


def run_aapt(aars):
    symbols = os.path.join(TARGET, "aapt-symbols")
    os.makedirs(symbols, exist_ok=True)
    os.makedirs(GEN_R, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for a in aars:
        if os.path.isdir(os.path.join(a, "res")) and os.listdir(os.path.join(a, "res")):
            cmd += ["-S", os.path.join(a, "res")]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["--custom-package", APP_PACKAGE, "--output-text-symbols", symbols,
            "-J", GEN_R, "-F", os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout)
        sys.exit("aapt failed")
    return os.path.join(symbols, "R.txt")


def parse_symbols(path):
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_library_r(aars, app_symbols):
    app = parse_symbols(app_symbols)
    packages = {}
    for a in aars:
        rtxt = os.path.join(a, "R.txt")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        pkg = aar_package(a)
        if pkg == APP_PACKAGE:
            continue
        packages.setdefault(pkg, {}).update(parse_symbols(rtxt))
    for pkg, table in packages.items():
        by_type = {}
        for (rtype, name), (kind, value) in sorted(table.items()):
            if (rtype, name) in app:
                kind, value = app[(rtype, name)]
            elif kind == "int[]":
                value = "{ }"
            elif rtype != "styleable":
                value = "0"
            if kind == "int[]":
                line = "    public static int[] %s = %s;" % (name, value)
            else:
                line = "    public static final int %s = %s;" % (name, value)
            by_type.setdefault(rtype, []).append(line)
        out = os.path.join(GEN_R, *pkg.split("."))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as f:
            f.write("/* Written by scripts/prepare.py from the library's R.txt with aapt's ids. */\n")
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for rtype, lines in sorted(by_type.items()):
                f.write("  public static final class %s {\n" % rtype)
                f.write("\n".join("  " + l for l in lines))
                f.write("\n  }\n")
            f.write("}\n")


def excluded_sources():
    out = set()
    for line in open(EXCLUDED, encoding="utf-8"):
        path = line.split("#", 1)[0].strip()
        if path:
            out.add(path)
    return out


def write_source_tree():
    shutil.rmtree(SRC_OUT, ignore_errors=True)
    skip = excluded_sources()
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for dirpath, _, files in os.walk(base):
            for f in files:
                if not f.endswith((".kt", ".java")):
                    continue
                src = os.path.join(dirpath, f)
                if os.path.relpath(src, ROOT) in skip:
                    continue
                dest = os.path.join(SRC_OUT, os.path.relpath(src, base))
                if os.path.lexists(dest):
                    sys.exit("two sources for " + os.path.relpath(src, base))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(src, dest)


def write_test_config():
    out = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def build_native():
    out = os.path.join(TARGET, "native")
    os.makedirs(out, exist_ok=True)
    src = os.path.join(ROOT, "stubs/native")
    for f in sorted(os.listdir(src)) if os.path.isdir(src) else []:
        if f.endswith(".c"):
            lib = os.path.join(out, "lib%s.so" % f[:-2])
            subprocess.run(["gcc", "-shared", "-fPIC", "-o", lib, os.path.join(src, f)], check=True)


def main():
    build_native()
    aars = unpack_aars()
    symbols = run_aapt(aars)
    write_library_r(aars, symbols)
    write_source_tree()
    write_test_config()


if __name__ == "__main__":
    main()
