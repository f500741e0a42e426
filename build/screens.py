#!/usr/bin/env python3
"""Lists the screens that the build compiles and the manifest doesn't declare, and the manifest's
activities that the build doesn't compile: the Activity subclasses (not abstract) among the classes
compiled from src/main/java (target/classes; run after `mvn clean compile`: a file put on the kept-out
list leaves its old class in target/classes) against the manifest's entries.
Usage: python3 build/screens.py"""
import glob, os, re, struct, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)

def header(data):
    """(access flags, this class, super class) of a class file."""
    count, i, pool = struct.unpack(">H", data[8:10])[0], 10, {}
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            size = struct.unpack(">H", data[i + 1:i + 3])[0]
            pool[n] = data[i + 3:i + 3 + size].decode("utf-8", "replace")
            i += 3 + size
        elif tag == 7:
            pool[n] = ("class", struct.unpack(">H", data[i + 1:i + 3])[0])
            i += 3
        else:
            i += {3: 5, 4: 5, 5: 9, 6: 9, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            n += 1 if tag in (5, 6) else 0
        n += 1
    flags, this, sup = struct.unpack(">HHH", data[i:i + 6])
    name = lambda k: pool[pool[k][1]].replace("/", ".") if k else None
    return flags, name(this), name(sup)

classes = {}
for path in glob.glob("target/classes/**/*.class", recursive=True):
    with open(path, "rb") as fh:
        flags, this, sup = header(fh.read())
    classes[this] = (flags, sup)
jar = glob.glob(os.path.expanduser("~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar"))[0]
with zipfile.ZipFile(jar) as z:
    for entry in z.namelist():
        if entry.startswith("android/app/") and entry.endswith(".class") and entry.count("/") == 2:
            flags, this, sup = header(z.read(entry))
            classes[this] = (flags, sup)

def is_activity(name):
    while name in classes:
        if name == "android.app.Activity":
            return True
        name = classes[name][1]
    return False

def own(name):
    return os.path.exists("src/main/java/" + name.split("$")[0].replace(".", "/") + ".java")

manifest = open("src/main/AndroidManifest.xml", encoding="utf-8").read()
package = re.search(r'package="([^"]+)"', manifest).group(1)
declared = set()
for tag, name in re.findall(r'<(activity|activity-alias)\b[^>]*?android:name="([^"]+)"', manifest, re.S):
    declared.add(package + name if name.startswith(".") else name)
built = {c for c, (flags, _) in classes.items() if own(c) and not flags & 0x0400 and is_activity(c)}
for c in sorted(built - declared):
    print("not declared:", c)
for c in sorted(c for c in declared - built if own(c) or c not in classes):
    print("declared, not built:", c)
