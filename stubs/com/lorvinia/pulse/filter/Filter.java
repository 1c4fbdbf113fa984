// Stand-in for the renderer of the vendor's native filter engine, which is not served: no GL, no native code.
package com.lorvinia.pulse.filter;

public class Filter {
}
