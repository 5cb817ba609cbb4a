package app.ui;

/**
 * Case 0 installs a JSON content converter into a5.d_2 config. Case 1 sets flags on the Json
 * builder that case 0 creates.
 */
public final class PluginConfigurator implements h6.l_2 {
    public final int type;

    public PluginConfigurator(int type) {
        this.type = type;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.type) {
            case 0:
                a5.d_2 config = (a5.d_2) obj;
                i6.g_2.f(config, "$this$install");
                // The builder passed in here comes from a new instance with type 1, so the flags
                // set in case 1 apply to this converter.
                d7.q_2 json = r7.l_2.a(new PluginConfigurator(1));
                int i = k5.c_2.a;
                g5.e_2 contentType = g5.c_2.a;
                i6.g_2.f(contentType, "contentType");
                // registers the JSON converter for the content type
                config.b.add(new a5.b_2(new j5.g_2(json), contentType, contentType.equals(contentType) ? a5.n_2.b : new a5.c_2(0, contentType)));
                return w5.w_2.a;
            case 1:
                d7.g_2 builder = (d7.g_2) obj;
                i6.g_2.f(builder, "$this$Json");
                builder.c = true;
                builder.f = true;
                builder.d = true;
                return w5.w_2.a;
            default:
                // Any other type rejects its input: null goes to the non-null check, and any other
                // value throws ClassCastException.
                if (obj == null) {
                    i6.g_2.f(null, "it");
                    throw null;
                }
                throw new ClassCastException();
        }
    }
}
