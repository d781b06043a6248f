#!/usr/bin/env python3
"""Android build step that Maven has no plugin for (run by exec-maven-plugin in generate-sources).

1. Fetches the AARs listed in build/aars.txt (Maven puts none on a class path) into target/aars
   and unpacks them: their classes.jar and libs/*.jar are exploded into target/classes (test AARs
   into target/test-classes).
2. Stages src/main/res for Debian's aapt v1 (no navigation type: navigation/ -> xml/) and the
   libraries' res (aapt2-only <id name=.../> -> <item type="id" .../>).
3. Merges the library manifests into the app manifest.
4. Runs aapt: R.java for the app and every library package with resources, and the resource
   package (.ap_) that Robolectric reads through com/android/tools/test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

base = sys.argv[1]
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")
staged = os.path.join(target, "res-staged")
app_res = os.path.join(base, "src", "main", "res")
app_manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
TEST_AARS = ("androidx.test",)
AAR_POM = """<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>aars</artifactId><version>1</version><dependencies>%s</dependencies></project>"""
AAR_DEP = ("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type>"
           "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", TOOLS)


def explode(jar, into):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name == "module-info.class" or (
                    name.startswith("META-INF/") and not name.endswith(".kotlin_module")):
                continue
            z.extract(name, into)


def fetch():
    listed = [line.split()[-1] for line in open(os.path.join(base, "build", "aars.txt"))
              if line.strip() and not line.startswith("#")]
    if len(glob.glob(os.path.join(aars, "*.aar"))) == len(listed):
        return
    work = os.path.join(target, "aar-deps")
    os.makedirs(work, exist_ok=True)
    with open(os.path.join(work, "pom.xml"), "w") as f:
        f.write(AAR_POM % "".join(AAR_DEP % tuple(c.split(":")) for c in listed))
    subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(work, "pom.xml"), "dependency:copy-dependencies",
                    "-DincludeTypes=aar", "-Dmdep.stripVersion=true", "-Dmdep.prependGroupId=true",
                    "-DoutputDirectory=" + aars], check=True)


def unpack():
    fetch()
    libs = []
    for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        into = test_classes if name.startswith(TEST_AARS) else classes
        stamp = os.path.join(into, ".aar-" + name)
        if not os.path.exists(stamp):
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    explode(jar, into)
            open(stamp, "w").close()
        if not name.startswith(TEST_AARS):
            libs.append(out)
    return libs


def package_of(manifest):
    return ET.parse(manifest).getroot().get("package")


def stage_app_res():
    shutil.rmtree(staged, ignore_errors=True)
    nav = []
    for root, _, files in os.walk(app_res):
        rel = os.path.relpath(root, app_res)
        kind = rel.split(os.sep)[0]
        out_dir = os.path.join(staged, "app", "xml" if kind == "navigation" else rel)
        os.makedirs(out_dir, exist_ok=True)
        for f in files:
            src = os.path.join(root, f)
            dst = os.path.join(out_dir, f)
            if f.endswith(".xml"):
                text = open(src, encoding="utf-8").read().replace("@navigation/", "@xml/")
                if kind == "navigation":
                    nav.append(f[:-4])
                    text = text.replace('"@id/', '"@+id/')
                open(dst, "w", encoding="utf-8").write(text)
            else:
                shutil.copy(src, dst)
    return nav


def stage_lib_res(lib):
    res = os.path.join(lib, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        return None
    out = os.path.join(staged, "libs", os.path.basename(lib))
    shutil.copytree(res, out)
    for values in glob.glob(os.path.join(out, "values*", "*.xml")):
        text = open(values, encoding="utf-8").read()
        fixed = re.sub(r"<id name=", '<item type="id" name=', text)
        if fixed != text:
            open(values, "w", encoding="utf-8").write(fixed)
    return out


def merge_manifests(libs, package):
    app = ET.parse(app_manifest)
    root = app.getroot()
    application = root.find("application")
    seen = {(e.tag, e.get("{%s}name" % ANDROID)) for e in root.iter()}
    for lib in libs:
        path = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        text = open(path, encoding="utf-8").read().replace("${applicationId}", package)
        lib_root = ET.fromstring(text)
        for child in list(lib_root):
            if child.tag in ("uses-permission", "uses-feature"):
                key = (child.tag, child.get("{%s}name" % ANDROID))
                if key not in seen:
                    seen.add(key)
                    root.insert(0, child)
            elif child.tag == "application":
                for part in child:
                    key = (part.tag, part.get("{%s}name" % ANDROID))
                    if key not in seen:
                        seen.add(key)
                        application.append(part)
                    else:  # e.g. Firebase's ComponentDiscoveryService: each library adds its registrars
                        same = [e for e in application if (e.tag, e.get("{%s}name" % ANDROID)) == key][0]
                        names = {m.get("{%s}name" % ANDROID) for m in same}
                        same.extend(m for m in part if m.get("{%s}name" % ANDROID) not in names)
    for element in root.iter():
        for attr in [a for a in element.attrib if a.startswith("{%s}" % TOOLS)]:
            del element.attrib[attr]
    merged = os.path.join(target, "AndroidManifest.xml")
    app.write(merged, encoding="utf-8", xml_declaration=True)
    return merged


def strip_comments(java):
    text = open(java, encoding="utf-8").read()
    text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
    open(java, "w", encoding="utf-8").write(text)


def add_navigation_class(package, nav):
    r_java = os.path.join(gen, *package.split("."), "R.java")
    text = open(r_java, encoding="utf-8").read()
    xml_ids = dict(re.findall(r"public static final int (\w+)=(0x[0-9a-f]+);",
                              text.split("public static final class xml {")[1].split("}")[0]))
    fields = "".join("        public static final int %s=%s;\n" % (n, xml_ids[n]) for n in nav)
    text = text.replace("public final class R {",
                        "public final class R {\n    public static final class navigation {\n%s    }" % fields, 1)
    open(r_java, "w", encoding="utf-8").write(text)


def main():
    libs = unpack()
    package = package_of(app_manifest)
    nav = stage_app_res()
    lib_res, extra = [], []
    for lib in libs:
        res = stage_lib_res(lib)
        manifest = os.path.join(lib, "AndroidManifest.xml")
        r_txt = os.path.join(lib, "R.txt")
        has_r = os.path.exists(r_txt) and os.path.getsize(r_txt) > 0
        if res:
            lib_res.append(res)
        if (res or has_r) and os.path.exists(manifest):
            pkg = package_of(manifest)
            if pkg and pkg != package and pkg not in extra:
                extra.append(pkg)
    merged = merge_manifests(libs, package)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", merged, "-I", framework, "-S", os.path.join(staged, "app")]
    for res in lib_res:
        cmd += ["-S", res]
    cmd += ["-J", gen, "-F", apk, "--extra-packages", ":".join(extra)]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    for java in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        strip_comments(java)
    add_navigation_class(package, nav)
    config = os.path.join(target, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (merged, apk, package))


main()
