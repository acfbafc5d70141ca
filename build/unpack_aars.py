# Unpacks each copied AAR into target/aar/<name>/ and its classes.jar and libs/*.jar into target/classes.
import os, sys, zipfile, io, shutil
target = sys.argv[1]
aars, out, classes = os.path.join(target, 'aars'), os.path.join(target, 'aar'), os.path.join(target, 'classes')
names = sorted(n[:-4] for n in os.listdir(aars) if n.endswith('.aar'))
if os.path.isdir(out) and sorted(os.listdir(out)) == names:
    sys.exit(0)  # already unpacked
shutil.rmtree(out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    dest = os.path.join(out, name[:-4])
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        z.extractall(dest)
    for root, _, files in os.walk(dest):
        for f in files:
            if f.endswith('.jar') and (f == 'classes.jar' or os.path.basename(root) == 'libs'):
                with zipfile.ZipFile(os.path.join(root, f)) as jar:
                    for e in jar.namelist():
                        if e.endswith('/') or e.startswith('META-INF/') and not e.startswith('META-INF/services/') \
                                and not e.endswith('.kotlin_module'):
                            continue
                        jar.extract(e, classes)
