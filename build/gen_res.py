# Makes R and the resource apk with Debian's aapt (API 29 framework) from src/main/res and the libraries' res.
# The libraries' res is rewritten first into what aapt 1 accepts (see ../shared/NOTES.md), then one aapt run
# gives the app's R (also under the project's other R packages), and each library gets an R of its own symbols.
import os, sys, re, shutil, subprocess
root, aardir, target = sys.argv[1:4]
FW = '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.zalmefen.apusnodeconfiguration'
EXTRA = ['com.zalmefen.designSystemLibrary', 'com.zalmefen.codescanner', 'com.zalmefen.logging',
         'com.zalmefen.supportactions', 'com.jalvibex.library', 'io.intercom.android.sdk']
OWN_R = {'androidx.lifecycle.runtime'}  # kept as written in src/main/java (pinned ids)
dump = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
fw = set(re.findall(r'spec resource 0x\w+ android:(\w+/[\w.]+): flags=0x40000000', dump))

def fw_ok(kind, name):
    return (kind + '/' + name) in fw

libres, gen, rtxt = [os.path.join(target, d) for d in ('libres', 'generated-sources/r', 'rtxt')]
for d in (libres, gen, rtxt):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)

libs = []
macros = {}
for lib in sorted(os.listdir(aardir)):
    res = os.path.join(aardir, lib, 'res')
    if os.path.isdir(res):
        for dirpath, _, files in os.walk(res):
            for f in files:
                if f.endswith('.xml') and 'values' in dirpath:
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(dirpath, f)).read()):
                        macros[m.group(1)] = m.group(2)

ATTR_RE = re.compile(r'\s+android:([\w]+)="([^"]*)"')
REF_RE = re.compile(r'[@?]android:(?:\*)?(\w+)/([\w.]+)')

def refs_ok(value):
    for kind, name in REF_RE.findall(value):
        if not fw_ok('attr' if kind == 'attr' else kind, name):
            return False
    return True

def fix_attrs(text):
    def attr(m):
        if not fw_ok('attr', m.group(1)) or not refs_ok(m.group(2)):
            return ''
        return m.group(0)
    return ATTR_RE.sub(attr, text)

def fix_values(text):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # items naming or pointing at framework resources that API 29 lacks
    def item(m):
        name, body = m.group(1), m.group(2)
        if name.startswith('android:') and not fw_ok('attr', name[8:]):
            return ''
        if not refs_ok(body):
            return ''
        return m.group(0)
    text = re.sub(r'<item name="([^"]+)"[^>]*>(.*?)</item>', item, text, flags=re.S)
    text = re.sub(r'<item name="(android:[^"]+)"[^>]*/>', lambda m: '' if not fw_ok('attr', m.group(1)[8:]) else m.group(0), text)
    def styleable(m):
        seen, out = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
            n = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if n in seen or (n.startswith('android:') and not fw_ok('attr', n[8:])):
                continue
            seen.add(n)
            s = a.group(0)
            if n.startswith('android:'):
                s = '<attr name="%s"/>' % n
            out.append(s)
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)
    return fix_attrs(text)

def split_inline(text, resdir, base):
    # <aapt:attr name="android:X"> <child/> </aapt:attr> inside an element: move child to a drawable of its own
    n = [0]
    while '<aapt:attr' in text:
        m = re.search(r'<aapt:attr name="([^"]+)">\s*(.*?)\s*</aapt:attr>', text, re.S)
        inner = m.group(2)
        if '<aapt:attr' in inner:  # innermost first
            sub = inner[inner.index('<aapt:attr'):]
            m2 = re.search(r'<aapt:attr name="([^"]+)">\s*(.*?)\s*</aapt:attr>', sub, re.S)
            start = m.start(2) + inner.index('<aapt:attr') + m2.start()
            m = re.search(r'<aapt:attr name="([^"]+)">\s*(.*?)\s*</aapt:attr>', text[start:], re.S)
            off = start
        else:
            off = 0
            m = re.search(r'<aapt:attr name="([^"]+)">\s*(.*?)\s*</aapt:attr>', text, re.S)
        attr, child = m.group(1), m.group(2)
        n[0] += 1
        name = '%s__inline%d' % (base, n[0])
        kind = 'anim' if child.startswith('<objectAnimator') or child.startswith('<set') or child.startswith('<propertyValuesHolder') else \
            'interpolator' if 'Interpolator' in child.split()[0] else 'drawable'
        if kind == 'anim' and child.startswith('<set'):
            kind = 'animator'
        if child.startswith('<objectAnimator'):
            kind = 'animator'
        os.makedirs(os.path.join(resdir, kind), exist_ok=True)
        ns = ' '.join('xmlns:%s="%s"' % p for p in re.findall(r'xmlns:(\w+)="([^"]+)"', text) if p[0] != 'aapt')
        child = re.sub(r'^<([\w.:]+)', lambda mm: '<%s %s' % (mm.group(1), ns), child, count=1)
        open(os.path.join(resdir, kind, name + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + child)
        s, e = off + m.start(), off + m.end()
        head = text[:s]
        gt = head.rfind('>')  # the parent's start tag ends here
        head = head[:gt] + ' %s="@%s/%s"' % (attr, kind, name) + head[gt:]
        text = head + text[e:]
    return text

for lib in sorted(os.listdir(aardir)):
    res = os.path.join(aardir, lib, 'res')
    if not os.path.isdir(res):
        continue
    out = os.path.join(libres, lib)
    for sub in os.listdir(res):
        v = re.search(r'-v(\d+)', sub)
        if v and int(v.group(1)) > 29:
            continue
        for f in os.listdir(os.path.join(res, sub)):
            src = os.path.join(res, sub, f)
            os.makedirs(os.path.join(out, sub), exist_ok=True)
            dst = os.path.join(out, sub, f)
            if not f.endswith('.xml'):
                shutil.copy(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            if sub.startswith('values'):
                text = fix_values(text)
            else:
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                text = re.sub(r'"@id/', '"@+id/', text)
                text = split_inline(text, out, f[:-4])
                text = fix_attrs(text)
            open(dst, 'w', encoding='utf-8').write(text)
    if os.path.isdir(out):
        libs.append(lib)

manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FW, '-J', gen,
       '--output-text-symbols', rtxt, '-F', os.path.join(target, 'resources.ap_'),
       '--extra-packages', ':'.join(EXTRA), '-S', os.path.join(root, 'src/main/res')]
for lib in libs:
    cmd += ['-S', os.path.join(libres, lib)]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.stderr.write(r.stderr[-20000:])
    sys.exit(1)

# one R per library package, with the library's own symbols and the app's values
app = {}
for line in open(os.path.join(rtxt, 'R.txt')):
    p = line.split(' ', 3)
    app[(p[1], p[2])] = (p[0], p[3].strip())
for lib in sorted(os.listdir(aardir)):
    rt, mf = os.path.join(aardir, lib, 'R.txt'), os.path.join(aardir, lib, 'AndroidManifest.xml')
    if not os.path.exists(rt) or not os.path.exists(mf):
        continue
    pkg = re.search(r'package="([^"]+)"', open(mf).read()).group(1)
    if pkg == APP or pkg in EXTRA or pkg in OWN_R:
        continue
    kinds = {}
    for line in open(rt):
        p = line.split(' ', 3)
        if len(p) < 3:
            continue
        key = (p[1], p[2])
        if key not in app:
            # an android: attr API 29 lacks was dropped from the styleable: read its compat attr instead
            m = re.match(r'(\w+?)_android_(\w+)$', p[2])
            if p[1] != 'styleable' or not m or (p[1], m.group(1) + '_' + m.group(2)) not in app:
                continue
            app[key] = app[(p[1], m.group(1) + '_' + m.group(2))]
        kinds.setdefault(p[1], []).append(p[2])
    path = os.path.join(gen, *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    body = []
    for kind, names in sorted(kinds.items()):
        body.append('  public static final class %s {' % kind)
        for n in names:
            t, val = app[(kind, n)]
            if t == 'int[]':
                body.append('    public static final int[] %s = %s;' % (n, val))
            else:
                body.append('    public static final int %s = %s;' % (n, val))
        body.append('  }')
    open(os.path.join(path, 'R.java'), 'w').write('package %s;\n\npublic final class R {\n%s\n}\n' % (pkg, '\n'.join(body)))

cfg = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(cfg, exist_ok=True)
open(os.path.join(cfg, 'test_config.properties'), 'w').write(
    'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
    % (os.path.join(target, 'resources.ap_'), manifest, APP))
