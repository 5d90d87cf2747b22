// Stand-in for the Android runtime's dalvik.system.DexFile, which Robolectric (the host here) has no
// working copy of. Sugar 1.3 reads the app's class names from it to find its models; this Robolectric
// shadow lists the class names compiled under the application's package instead.
package stubs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * Ignores the file name, whereas the real DexFile opens that file.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A folder can be reached through more than one class loader: a set lists each class once.
        Set<String> names = new TreeSet<>();
        Enumeration<URL> dirs = ShadowDexFile.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            list(new File(dirs.nextElement().toURI()), pkg, names);
        }
        return Collections.enumeration(names);
    }

    private static void list(File dir, String prefix, Set<String> names) {
        for (File file : dir.listFiles()) {
            String name = prefix + "." + file.getName();
            if (file.isDirectory()) {
                list(file, name, names);
            } else if (name.endsWith(".class")) {
                names.add(name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
