#!/usr/bin/env python3
"""Remakes the kept-out list in pom.xml (between KEPT-OUT-BEGIN and KEPT-OUT-END): compiles every
source of src/main/java with the stand-ins of stubs/sdk and the generated R, drops the files that
javac reports errors in, and repeats until the rest compiles; what was dropped is the list, folded
into folder/** where a whole folder is out (and no generated R or stand-in shares it). Files named A.2.java (pieces to merge into A) and the
old R$ classes always stay out. Run after `mvn generate-sources` (which makes R and unpacks the AARs).
Usage: python3 build/keptout.py"""
import os, re, subprocess, sys, tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
java = "src/main/java/"
cp_file = "target/classpath.txt"
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file],
               check=True, stdout=subprocess.DEVNULL)
cp = "target/classes:" + open(cp_file).read().strip()
# Lombok's processor alone, as Maven runs it; javac still reports every file's errors
lombok = [j for j in cp.split(":") if "/lombok-" in j]
proc = ["-processorpath", lombok[0], "-XDshould-stop.ifError=FLOW"] if lombok else ["-proc:none"]

def sources(root):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".java"))

fixed = sources("target/generated-sources/r") + sources("stubs/sdk")
allf = [f for f in sources(java) if not re.search(r"(/R\$\w+|\.\d+)\.java$", f)]
keep = list(allf)
with tempfile.TemporaryDirectory() as tmp:
    while True:
        args = os.path.join(tmp, "args")
        with open(args, "w") as fh:
            fh.write("\n".join(keep + fixed))
        out = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "1000000", "-encoding", "UTF-8", *proc,
                              "-d", os.path.join(tmp, "out"), "-cp", cp, "-sourcepath", os.path.join(tmp, "none"),
                              "@" + args], capture_output=True, text=True).stderr
        bad = set(re.findall(r"^(\S+?\.java):\d+: error", out, re.M))
        if bad & set(fixed):
            sys.exit("stubs/sdk or R does not compile:\n" + out[:5000])
        print(f"{len(keep)} files, {len(bad)} with errors", file=sys.stderr)
        if not bad:
            break
        keep = [f for f in keep if f not in bad]

out_set = {f[len(java):] for f in allf} - {f[len(java):] for f in keep}
every = [f[len(java):] for f in allf]
# the excludes apply to every source root: a folder holding a generated R or a stand-in isn't folded
others = [re.sub(r"^(target/generated-sources/r|stubs/sdk)/", "", f) for f in fixed]
folded = []
def walk(d):
    files = [f for f in every if f.startswith(d + "/")] if d else every
    if d and all(f in out_set for f in files) and not any(f.startswith(d + "/") for f in others):
        folded.append(d + "/**")
        return
    subs = set()
    for f in files:
        rest = f[len(d) + 1:] if d else f
        if "/" in rest:
            subs.add((d + "/" if d else "") + rest.split("/")[0])
        elif f in out_set:
            folded.append(f)
    for s in sorted(subs):
        walk(s)
walk("")
lines = "".join(f"            <exclude>{e.replace('$$', '*')}</exclude>\n" for e in sorted(folded))
pom = open("pom.xml").read()
pom = re.sub(r"(<!--KEPT-OUT-BEGIN-->\n).*?(\s*<!--KEPT-OUT-END-->)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"in the build: {len(keep)} of {len(allf)}; kept out: {len(out_set)} files in {len(folded)} entries", file=sys.stderr)
