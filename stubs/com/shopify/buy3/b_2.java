// Stand-in for the Shopify Buy SDK Storefront (obfuscated com.shopify.buy3.b_2): query builders, inputs, enums and
// response types; answered in process by storefront.StorefrontServer.
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import response.ResponseObject;

@SuppressWarnings("rawtypes")
public class b_2 {
    // ---- entry points: operation text = keyword, directives, selection set --------------------------------------

    public static v7_2 a(List<Object> directives, w7_2 definition) {
        v7_2 m = new v7_2(open("mutation", directives));
        definition.i(m);
        m.a.append('}');
        return m;
    }

    public static ba_2 b(ca_2 definition) {
        return c(null, definition);
    }

    public static ba_2 c(List<Object> directives, ca_2 definition) {
        ba_2 q = new ba_2(open("query", directives));
        definition.k(q);
        q.a.append('}');
        return q;
    }

    private static StringBuilder open(String keyword, List<Object> directives) {
        StringBuilder sb = new StringBuilder(keyword);
        if (directives != null) for (Object d : directives) sb.append(' ').append(d);
        return sb.append('{');
    }

    // ---- definitions ---------------------------------------------------------------------------------------------

    public interface ca_2 { void k(ba_2 query); }              // QueryRootQueryDefinition

    public interface w7_2 { void i(v7_2 mutation); }           // MutationQueryDefinition

    public interface z7_2 { void f(y7_2 node); }               // NodeQueryDefinition

    public interface x2_2 { }                                  // CollectionQueryDefinition

    public interface p2_2 { void c(o2_2 checkout); }           // CheckoutQueryDefinition

    public interface y9_2 { void a(x9_2 variant); }            // ProductVariantQueryDefinition

    public interface h9_2 { void b(g9_2 connection); }         // ProductConnectionQueryDefinition

    public interface q9_2 { void a(p9_2 product); }            // ProductQueryDefinition

    public interface u4_2 { void a(t4_2 discount); }           // DiscountApplicationQueryDefinition

    /** Writes the selections of a sub-object whose builder has no named methods (order, shippingLine, value, ...). */
    public interface FieldsDefinition { void a(Fields fields); }

    // ---- query builders ------------------------------------------------------------------------------------------

    /** A plain selection writer. */
    public static class Fields extends x9.g_2<Fields> {
        public Fields(StringBuilder a) { super(a); }
    }

    /** Writes field{...} with a plain Fields writer. */
    static void sub(x9.g_2<?> q, String field, FieldsDefinition def) {
        q.b(field).a.append('{');
        def.a(new Fields(q.a));
        q.a.append('}');
    }

    static void ids(StringBuilder a, List<?> ids) {
        String sep = "";
        for (Object id : ids) {
            a.append(sep);
            x9.g_2.a(a, ((x9.e_2) id).a);
            sep = ",";
        }
    }

    public static class ba_2 extends x9.g_2<ba_2> {                   // QueryRootQuery
        public ba_2(StringBuilder a) { super(a); }

        public ba_2 e(x9.e_2 id, z7_2 def) {
            b("node").a.append("(id:");
            x9.g_2.a(a, id.a);
            a.append("){");
            def.f(new y7_2(a));
            a.append('}');
            return this;
        }

        public ba_2 f(List ids, z7_2 def) {
            b("nodes").a.append("(ids:[");
            ids(a, ids);
            a.append("]){");
            def.f(new y7_2(a));
            a.append('}');
            return this;
        }

        /** Arguments of a root connection field. */
        public class b_3 extends app.graphql.QueryArguments {
            public b_3(StringBuilder query) { super(query); }
        }
    }

    public static class v7_2 extends x9.g_2<v7_2> {                   // MutationQuery
        public v7_2(StringBuilder a) { super(a); }
    }

    public static class y7_2 extends x9.g_2<y7_2> {                   // NodeQuery
        public y7_2(StringBuilder a) { super(a); b("id"); }

        /** onProduct */
        public y7_2 f(q9_2 def) {
            c("Product");
            def.a(new p9_2(a));
            a.append('}');
            return this;
        }
    }

    public static class w2_2 extends x9.g_2<w2_2> {                   // CollectionQuery
        public w2_2(StringBuilder a) { super(a); b("id"); }

        /** products(arguments){connection} */
        public w2_2 d(b_3 arguments, h9_2 def) {
            b("products");
            a_2 args = new a_2(a);
            arguments.b(args);
            if (!args.c) a.append(')');
            a.append('{');
            def.b(new g9_2(a));
            a.append('}');
            return this;
        }

        /** Collection.products arguments; c is true until an argument is written. Null values are left out. */
        public class a_2 {
            public final w2_2 this$0 = w2_2.this;
            public final StringBuilder a;
            public boolean c = true;

            public a_2(StringBuilder a) { this.a = a; }

            public a_2 a(String name) {
                a.append(c ? '(' : ',').append(name).append(':');
                c = false;
                return this;
            }

            public a_2 c(Integer first) {
                if (first != null) a("first").a.append(first);
                return this;
            }

            public a_2 b(String after) {
                if (after != null) x9.g_2.a(a("after").a, after);
                return this;
            }

            public a_2 d(Boolean reverse) {
                if (reverse != null) a("reverse").a.append(reverse);
                return this;
            }

            public a_2 e(e9_2 sortKey) {
                if (sortKey != null) a("sortKey").a.append(sortKey);
                return this;
            }
        }

        public interface b_3 { void b(a_2 arguments); }               // ProductsArgumentsDefinition
    }

    public static class g9_2 extends x9.g_2<g9_2> {                   // ProductConnectionQuery
        public g9_2(StringBuilder a) { super(a); }
    }

    public static class x_2 extends x9.g_2<x_2> {                     // BlogQuery
        public x_2(StringBuilder a) { super(a); b("id"); }
    }

    public static class p9_2 extends x9.g_2<p9_2> {                   // ProductQuery
        public p9_2(StringBuilder a) { super(a); b("id"); }
    }

    public static class s5_2 extends x9.g_2<s5_2> {                   // ImageQuery
        public s5_2(StringBuilder a) { super(a); }

        /** url */
        public s5_2 d() { return b("url"); }
    }

    public static class x9_2 extends x9.g_2<x9_2> {                   // ProductVariantQuery
        public x9_2(StringBuilder a) { super(a); b("id"); }
    }

    public static class o2_2 extends app.graphql.SelectionBuilder<o2_2> {   // CheckoutQuery
        public o2_2(StringBuilder a) { super(a); b("id"); }

        /** order{...} */
        public o2_2 d(FieldsDefinition def) { sub(this, "order", def); return this; }

        /** shippingLine{...} */
        public o2_2 e(FieldsDefinition def) { sub(this, "shippingLine", def); return this; }
    }

    public static class d_2 extends x9.g_2<d_2> {                     // AppliedGiftCardQuery
        public d_2(StringBuilder a) { super(a); b("id"); }
    }

    public static class i6_2 extends x9.g_2<i6_2> {                   // MailingAddressQuery
        public i6_2(StringBuilder a) { super(a); b("id"); }

        /** provinceCode */
        public i6_2 d() { return b("provinceCode"); }
    }

    public static class j2_2 extends x9.g_2<j2_2> {                   // CheckoutLineItemQuery
        public j2_2(StringBuilder a) { super(a); b("id"); }

        /** variant{...} */
        public j2_2 d(y9_2 def) {
            b("variant").a.append('{');
            def.a(new x9_2(a));
            a.append('}');
            return this;
        }
    }

    public static class t4_2 extends x9.g_2<t4_2> {                   // DiscountApplicationQuery
        public t4_2(StringBuilder a) { super(a); b("__typename"); }

        /** value{...} (a PricingValue: MoneyV2 or PricingPercentageValue) */
        public t4_2 d(FieldsDefinition def) { sub(this, "value", def); return this; }

        /** ... on DiscountCodeApplication{...} */
        public t4_2 e(FieldsDefinition def) {
            c("DiscountCodeApplication");
            def.a(new Fields(a));
            a.append('}');
            return this;
        }
    }

    // ---- inputs: each writes itself as a GraphQL object literal --------------------------------------------------

    /** Writes a value as a GraphQL literal; unset Inputs are left out of objects. */
    @SuppressWarnings("unchecked")
    static void lit(StringBuilder sb, Object v) {
        if (v instanceof x9.f_2) v = ((x9.f_2) v).a;
        if (v instanceof x9.e_2) v = ((x9.e_2) v).a;
        if (v == null) sb.append("null");
        else if (v instanceof String) x9.g_2.a(sb, (String) v);
        else if (v instanceof InputObject) ((InputObject) v).a(sb);
        else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List) v) { sb.append(sep); lit(sb, o); sep = ","; }
            sb.append(']');
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (e.getValue() instanceof x9.f_2 && !((x9.f_2) e.getValue()).i) continue;
                sb.append(sep).append(e.getKey()).append(':');
                lit(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof JsonElement) json(sb, (JsonElement) v);
        else sb.append(v);                                             // numbers, booleans, enum values
    }

    static void json(StringBuilder sb, JsonElement j) {
        if (j.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            j.getAsJsonObject().entrySet().forEach(e -> m.put(e.getKey(), e.getValue()));
            lit(sb, m);
        } else if (j.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            j.getAsJsonArray().forEach(l::add);
            lit(sb, l);
        } else if (j.isJsonNull()) sb.append("null");
        else if (j.getAsJsonPrimitive().isString()) x9.g_2.a(sb, j.getAsString());
        else sb.append(j.getAsString());
    }

    public abstract static class InputObject {
        final Map<String, Object> fields = new LinkedHashMap<>();

        InputObject put(String k, Object v) { fields.put(k, v); return this; }

        /** appendTo */
        public void a(StringBuilder sb) { lit(sb, fields); }
    }

    public static class h6_2 extends InputObject {                    // MailingAddressInput
        public h6_2 b(String v) { put("address1", v); return this; }
        public h6_2 c(String v) { put("address2", v); return this; }
        public h6_2 d(String v) { put("city", v); return this; }
        public h6_2 e(String v) { put("company", v); return this; }
        public h6_2 f(String v) { put("country", v); return this; }
        public h6_2 g(String v) { put("firstName", v); return this; }
        public h6_2 h(String v) { put("lastName", v); return this; }
        public h6_2 i(String v) { put("phone", v); return this; }
        public h6_2 j(String v) { put("province", v); return this; }
        public h6_2 k(String v) { put("zip", v); return this; }

        /** The fields given so far, as Input values; null where none was given. */
        public x9.f_2<Object> getA() { return given("address1"); }
        public x9.f_2<Object> getI() { return given("address2"); }
        public x9.f_2<Object> getJ() { return given("city"); }
        public x9.f_2<Object> getL() { return given("country"); }
        public x9.f_2<Object> getM() { return given("firstName"); }
        public x9.f_2<Object> getN() { return given("lastName"); }
        public x9.f_2<Object> getO() { return given("phone"); }
        public x9.f_2<Object> getP() { return given("province"); }
        public x9.f_2<Object> getQ() { return given("zip"); }

        private x9.f_2<Object> given(String field) {
            return fields.containsKey(field) ? new x9.f_2<>(fields.get(field), true) : null;
        }
    }

    public static class i2_2 extends InputObject {                    // CheckoutLineItemInput
        public i2_2(int quantity, x9.e_2 variantId) { put("quantity", quantity).put("variantId", variantId); }
    }

    public static class r1_2 extends InputObject {                    // CheckoutBuyerIdentityInput
        public r1_2(i3_2 countryCode) { put("countryCode", countryCode); }
    }

    public static class v1_2 extends InputObject {                    // CheckoutCreateInput
        public x9.f_2<r1_2> o = new x9.f_2<>(null, false);             // buyerIdentity
        public x9.f_2<List<i2_2>> i = new x9.f_2<>(null, false);       // lineItems

        @Override
        public void a(StringBuilder sb) {
            put("buyerIdentity", o).put("lineItems", i);
            super.a(sb);
        }
    }

    public static class AttributeInput extends InputObject {
        public AttributeInput(String key, String value) { put("key", key).put("value", value); }
    }

    public static class q3_2 {                                        // CustomerAccessTokenCreateInput
        public final String a, i;                                     // email, password
        public q3_2(String email, String password) { a = email; i = password; }
    }

    public static class o1_2 {                                        // CheckoutAttributesUpdateV2Input
        public x9.f_2<String> a = new x9.f_2<>(null, false);          // note
        public x9.f_2<List<AttributeInput>> i = new x9.f_2<>(null, false);   // customAttributes
        public x9.f_2<Boolean> j = new x9.f_2<>(null, false);         // allowPartialAddresses
    }

    public static class a4_2 {                                        // CustomerCreateInput
        public final String a, i;                                     // email, password
        public x9.f_2<String> j = new x9.f_2<>(null, false);          // firstName
        public x9.f_2<String> k = new x9.f_2<>(null, false);          // lastName
        public x9.f_2<String> l = new x9.f_2<>(null, false);          // phone
        public x9.f_2<Boolean> m = new x9.f_2<>(null, false);         // acceptsMarketing
        public a4_2(String email, String password) { a = email; i = password; }
    }

    /** ProductFilter, made from a filter value's input (the JSON text of one ProductFilter). */
    public static class j9_2 extends InputObject {
        final JsonElement input;

        public j9_2(String inputJson) { input = JsonParser.parseString(inputJson); }

        @Override
        public void a(StringBuilder sb) { json(sb, input); }
    }

    // ---- enums ---------------------------------------------------------------------------------------------------

    /** An enum value kept as its GraphQL name. */
    public abstract static class Code {
        final String name;

        Code(String name) { this.name = name; }

        @Override
        public String toString() { return name; }
    }

    public static final class i3_2 extends Code {                     // CountryCode
        i3_2(String n) { super(n); }
        public static i3_2 fromGraphQl(String n) { return new i3_2(n); }
    }

    public static final class k3_2 extends Code {                     // CurrencyCode
        k3_2(String n) { super(n); }
        public static k3_2 fromGraphQl(String n) { return new k3_2(n); }
    }

    public enum e9_2 {                                                // ProductCollectionSortKeys
        BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, RELEVANCE, TITLE;

        public static e9_2 fromGraphQl(String n) {
            for (e9_2 k : values()) if (k.name().equals(n)) return k;
            return null;
        }
    }

    public enum s9_2 { BEST_SELLING, CREATED_AT, ID, PRICE, PRODUCT_TYPE, RELEVANCE, TITLE, UPDATED_AT, VENDOR }   // ProductSortKeys

    public enum y8_2 { COLLECTION, PRODUCT, QUERY }                   // PredictiveSearchType

    public enum pa_2 { TITLE, BODY, PRODUCT_TYPE, AUTHOR, VENDOR, TAG, VARIANTS_TITLE, VARIANTS_SKU, VARIANTS_BARCODE }   // SearchableField

    // ---- responses: letter getters read one GraphQL field each; get/getField/e read any --------------------------

    public interface x7_2 { app.graphql.GlobalId getId(); }           // Node

    public static class aa_2 extends ResponseObject {                 // QueryRoot
        public u_2 n() { return v("blog"); }
        public o3_2 o() { return v("customer"); }
        public ResponseObject q() { return v("node"); }
        public List<x7_2> r() { return v("nodes"); }
        public ia_2 s() { return v("search"); }
    }

    public static class u7_2 extends ResponseObject {                 // Mutation
        public ResponseObject p() { return v("checkoutCreate"); }
        public ResponseObject q() { return v("checkoutCustomerAssociateV2"); }
        public ResponseObject r() { return v("checkoutDiscountCodeApplyV2"); }
        public CheckoutLineItemsReplacePayload w() { return v("checkoutLineItemsReplace"); }
    }

    public static class CheckoutLineItemsReplacePayload extends ResponseObject {
        public List<s2_2> n() { return v("userErrors"); }
    }

    public static class s2_2 extends ResponseObject {                 // CheckoutUserError
        public String n() { return v("message"); }
    }

    public static class u3_2 extends ResponseObject { }               // CustomerAccessTokenRenewPayload

    public static class p3_2 extends ResponseObject {                 // CustomerAccessToken
        public String n() { return v("accessToken"); }
    }

    public static class n1_2 extends ResponseObject implements app.checkout.CheckoutData {   // Checkout
        public AvailableShippingRates o() { return v("availableShippingRates"); }
        public String p() { return v("currencyCode"); }
        public r4_2 q() { return v("discountApplications"); }
        public g2_2 r() { return v("lineItems"); }
        public MoneyV2 s() { return v("lineItemsSubtotalPrice"); }
        public MoneyV2 u() { return v("paymentDue"); }
        public Boolean v() { return v("ready"); }
        public e6_2 w() { return v("shippingAddress"); }
        public kb_2 x() { return v("shippingLine"); }
        public MoneyV2 y() { return v("subtotalPrice"); }
        public Boolean z() { return v("taxesIncluded"); }
        public MoneyV2 A() { return v("totalPrice"); }
        public MoneyV2 B() { return v("totalTax"); }
    }

    public static class AvailableShippingRates extends ResponseObject {
        public List<kb_2> n() { return v("shippingRates"); }
    }

    public static class kb_2 extends ResponseObject {                 // ShippingRate
        public String n() { return v("handle"); }
        public MoneyV2 o() { return v("price"); }
        public String p() { return v("title"); }
    }

    public static class MoneyV2 extends ResponseObject {
        public String n() { return v("amount"); }
        public String o() { return v("currencyCode"); }
    }

    public static class g2_2 extends ResponseObject {                 // CheckoutLineItemConnection
        public List<h2_2> n() { return v("edges"); }
    }

    public static class h2_2 extends ResponseObject {                 // CheckoutLineItemEdge
        public f2_2 n() { return v("node"); }
    }

    public static class f2_2 extends ResponseObject {                 // CheckoutLineItem
        public Integer n() { return v("quantity"); }
    }

    public static class r4_2 extends ResponseObject {                 // DiscountApplicationConnection
        public List<s4_2> n() { return v("edges"); }
    }

    public static class s4_2 extends ResponseObject {                 // DiscountApplicationEdge
        public ResponseObject n() { return v("node"); }
    }

    public static class e6_2 extends ResponseObject {                 // MailingAddress
        public String n() { return v("address1"); }
        public String o() { return v("address2"); }
        public String p() { return v("city"); }
        public String q() { return v("company"); }
        public String r() { return v("country"); }
        public String t() { return v("firstName"); }
        public String u() { return v("lastName"); }
        public String w() { return v("phone"); }
        public String x() { return v("province"); }
        public String y() { return v("zip"); }
        public Object s() { return v("countryCodeV2"); }
        public String v() { return v("name"); }
    }

    public static class f6_2 extends ResponseObject {                 // MailingAddressConnection
        public List<g6_2> n() { return v("edges"); }
    }

    public static class g6_2 extends ResponseObject { }               // MailingAddressEdge

    public static class o3_2 extends ResponseObject {                 // Customer
        public String n() { return v("email"); }
        public String o() { return v("firstName"); }
        public String p() { return v("lastName"); }
        public String q() { return v("phone"); }
    }

    public static class c8_2 extends ResponseObject {                 // OrderConnection
        public List<d8_2> n() { return v("edges"); }
    }

    public static class d8_2 extends ResponseObject {                 // OrderEdge
        public a8_2 n() { return v("node"); }
    }

    public static class a8_2 extends ResponseObject {                 // Order
        public String n() { return v("currencyCode"); }
        public h8_2 p() { return v("lineItems"); }
        public MoneyV2 r() { return v("totalPrice"); }
    }

    public static class h8_2 extends ResponseObject {                 // OrderLineItemConnection
        public List<i8_2> n() { return v("edges"); }
    }

    public static class i8_2 extends ResponseObject {                 // OrderLineItemEdge
        public g8_2 n() { return v("node"); }
    }

    public static class g8_2 extends ResponseObject {                 // OrderLineItem
        public MoneyV2 n() { return v("originalTotalPrice"); }
        public Integer o() { return v("quantity"); }
        public String p() { return v("title"); }
        public t9_2 q() { return v("variant"); }
    }

    public static class t9_2 extends ResponseObject {                 // ProductVariant
        public MoneyV2 o() { return v("compareAtPrice"); }
        public d9_2 s() { return v("product"); }
        public String u() { return v("title"); }
    }

    public static class d9_2 extends ResponseObject {                 // Product
        public String o() { return v("description"); }
    }

    public static class u_2 extends ResponseObject {                  // Blog
        public String n() { return v("title"); }
    }

    public static class f_2 extends ResponseObject {                  // Article
        public u_2 n() { return v("blog"); }
        public String o() { return v("contentHtml"); }
        public Image p() { return v("image"); }
        public String q() { return v("excerpt"); }
        public List<String> r() { return v("tags"); }
        public String s() { return v("title"); }
    }

    public static class Image extends ResponseObject {
        public String n() { return v("altText"); }
    }

    public static class m8_2 extends ResponseObject { }               // Page

    public static class s8_2 extends ResponseObject { }               // Payment

    public static class lb_2 extends ResponseObject { }               // Shop

    public static class t2_2 extends ResponseObject {                 // Collection
        public f9_2 n() { return v("products"); }
        public String o() { return v("title"); }
    }

    public static class u2_2 extends ResponseObject {                 // CollectionConnection
        public List<v2_2> n() { return v("edges"); }
    }

    public static class v2_2 extends ResponseObject {                 // CollectionEdge
        public t2_2 n() { return v("node"); }
    }

    public static class f9_2 extends ResponseObject {                 // ProductConnection
        public List<i9_2> n() { return v("edges"); }
        public List<c5_2> o() { return v("filters"); }
        public p8_2 p() { return v("pageInfo"); }
    }

    public static class i9_2 extends ResponseObject {                 // ProductEdge
        public String n() { return v("cursor"); }
    }

    public static class p8_2 extends ResponseObject {                 // PageInfo
        public Boolean n() { return v("hasNextPage"); }
    }

    public static class ia_2 extends ResponseObject {                 // SearchResultItemConnection
        public p8_2 n() { return v("pageInfo"); }
        public Integer o() { return v("totalCount"); }
    }

    public static class ka_2 extends ResponseObject { }               // SearchResultItemEdge

    public static class c5_2 extends ResponseObject { }               // Filter

    public static class x8_2 extends ResponseObject { }               // PredictiveSearchResult

    private static final Map<String, Supplier<ResponseObject>> TYPES = new HashMap<>();

    static {
        reg("QueryRoot", aa_2::new); reg("Mutation", u7_2::new);
        reg("CheckoutLineItemsReplacePayload", CheckoutLineItemsReplacePayload::new);
        reg("CheckoutUserError", s2_2::new); reg("CustomerAccessTokenRenewPayload", u3_2::new);
        reg("CustomerAccessToken", p3_2::new); reg("Checkout", n1_2::new);
        reg("AvailableShippingRates", AvailableShippingRates::new); reg("ShippingRate", kb_2::new);
        reg("MoneyV2", MoneyV2::new); reg("CheckoutLineItemConnection", g2_2::new);
        reg("CheckoutLineItemEdge", h2_2::new); reg("CheckoutLineItem", f2_2::new);
        reg("DiscountApplicationConnection", r4_2::new); reg("DiscountApplicationEdge", s4_2::new);
        reg("MailingAddress", e6_2::new); reg("MailingAddressConnection", f6_2::new);
        reg("MailingAddressEdge", g6_2::new); reg("Customer", o3_2::new); reg("OrderConnection", c8_2::new);
        reg("OrderEdge", d8_2::new); reg("Order", a8_2::new); reg("OrderLineItemConnection", h8_2::new);
        reg("OrderLineItemEdge", i8_2::new); reg("OrderLineItem", g8_2::new); reg("ProductVariant", t9_2::new);
        reg("Product", d9_2::new); reg("Blog", u_2::new); reg("Article", f_2::new); reg("Image", Image::new);
        reg("Page", m8_2::new); reg("Payment", s8_2::new); reg("Shop", lb_2::new); reg("Collection", t2_2::new);
        reg("CollectionConnection", u2_2::new); reg("CollectionEdge", v2_2::new); reg("ProductConnection", f9_2::new);
        reg("ProductEdge", i9_2::new); reg("PageInfo", p8_2::new); reg("SearchResultItemConnection", ia_2::new);
        reg("SearchResultItemEdge", ka_2::new); reg("Filter", c5_2::new); reg("PredictiveSearchResult", x8_2::new);
    }

    private static void reg(String type, Supplier<ResponseObject> s) {
        TYPES.put(type, s);
    }

    /** A new response object of the given GraphQL type (a plain ResponseObject for types without a class here). */
    public static ResponseObject response(String type) {
        Supplier<ResponseObject> s = TYPES.get(type);
        ResponseObject r = s == null ? new ResponseObject() : s.get();
        r.type = type;
        return r;
    }
}
