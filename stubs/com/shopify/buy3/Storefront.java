// Stand-in for the Shopify Buy SDK Storefront: query builders, inputs, enums and response types; answered in
// process by storefront.StorefrontServer.
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

@SuppressWarnings("rawtypes")
public class Storefront {
    // ---- entry points: operation text = keyword, directives, selection set --------------------------------------

    public static MutationQuery mutation(List<Object> directives, MutationQueryDefinition queryDef) {
        MutationQuery mutation = new MutationQuery(open("mutation", directives));
        queryDef.define(mutation);
        mutation._queryBuilder.append('}');
        return mutation;
    }

    public static QueryRootQuery query(QueryRootQueryDefinition queryDef) {
        return query(null, queryDef);
    }

    public static QueryRootQuery query(List<Object> directives, QueryRootQueryDefinition queryDef) {
        QueryRootQuery query = new QueryRootQuery(open("query", directives));
        queryDef.define(query);
        query._queryBuilder.append('}');
        return query;
    }

    private static StringBuilder open(String keyword, List<Object> directives) {
        StringBuilder text = new StringBuilder(keyword);
        if (directives != null) for (Object directive : directives) text.append(' ').append(directive);
        return text.append('{');
    }

    // ---- definitions ---------------------------------------------------------------------------------------------

    public interface QueryRootQueryDefinition { void define(QueryRootQuery _queryBuilder); }

    public interface MutationQueryDefinition { void define(MutationQuery _queryBuilder); }

    public interface NodeQueryDefinition { void define(NodeQuery _queryBuilder); }

    /** Implemented by the app's collection writers, which add no selection of their own here. */
    public interface CollectionQueryDefinition { }

    public interface CheckoutQueryDefinition { void define(CheckoutQuery _queryBuilder); }

    public interface ProductVariantQueryDefinition { void define(ProductVariantQuery _queryBuilder); }

    public interface ProductConnectionQueryDefinition { void define(ProductConnectionQuery _queryBuilder); }

    public interface ProductQueryDefinition { void define(ProductQuery _queryBuilder); }

    public interface DiscountApplicationQueryDefinition { void define(DiscountApplicationQuery _queryBuilder); }

    public interface OrderQueryDefinition { void define(OrderQuery _queryBuilder); }

    public interface ShippingRateQueryDefinition { void define(ShippingRateQuery _queryBuilder); }

    public interface PricingValueQueryDefinition { void define(PricingValueQuery _queryBuilder); }

    public interface DiscountCodeApplicationQueryDefinition { void define(DiscountCodeApplicationQuery _queryBuilder); }

    // ---- query builders ------------------------------------------------------------------------------------------

    static void appendIds(StringBuilder query, List<?> ids) {
        String separator = "";
        for (Object id : ids) {
            query.append(separator);
            Query.appendQuotedString(query, ((ID) id).id);
            separator = ",";
        }
    }

    public static class QueryRootQuery extends Query<QueryRootQuery> {
        public QueryRootQuery(StringBuilder _queryBuilder) { super(_queryBuilder); }

        public QueryRootQuery node(ID id, NodeQueryDefinition queryDef) {
            startField("node")._queryBuilder.append("(id:");
            Query.appendQuotedString(_queryBuilder, id.id);
            _queryBuilder.append("){");
            queryDef.define(new NodeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public QueryRootQuery nodes(List ids, NodeQueryDefinition queryDef) {
            startField("nodes")._queryBuilder.append("(ids:[");
            appendIds(_queryBuilder, ids);
            _queryBuilder.append("]){");
            queryDef.define(new NodeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        /** Arguments of the root products connection. */
        public class ProductsArguments extends Arguments {
            /**
             * No argument methods such as first, after or sortKey are defined here, unlike the
             * SDK's root products arguments.
             */
            public ProductsArguments(StringBuilder query) { super(query); }
        }
    }

    public static class MutationQuery extends Query<MutationQuery> {
        public MutationQuery(StringBuilder _queryBuilder) { super(_queryBuilder); }
    }

    public static class NodeQuery extends Query<NodeQuery> {
        public NodeQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }

        public NodeQuery onProduct(ProductQueryDefinition queryDef) {
            startInlineFragment("Product");
            queryDef.define(new ProductQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CollectionQuery extends Query<CollectionQuery> {
        public CollectionQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }

        public CollectionQuery products(ProductsArgumentsDefinition argsDef, ProductConnectionQueryDefinition queryDef) {
            startField("products");
            ProductsArguments args = new ProductsArguments(_queryBuilder);
            argsDef.define(args);
            ProductsArguments.end(args);
            _queryBuilder.append('{');
            queryDef.define(new ProductConnectionQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        /** Collection.products arguments; null values are left out. collectionQuery is the collection query they belong to. */
        public class ProductsArguments extends Arguments {
            public final CollectionQuery collectionQuery = CollectionQuery.this;

            /**
             * Only first, after, reverse and sortKey exist here; the SDK's Collection.products
             * arguments also take filters, last and before.
             */
            public ProductsArguments(StringBuilder query) { super(query); }

            public ProductsArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    query.append(value);
                }
                return this;
            }

            public ProductsArguments after(String value) {
                if (value != null) {
                    startArgument("after");
                    Query.appendQuotedString(query, value);
                }
                return this;
            }

            public ProductsArguments reverse(Boolean value) {
                if (value != null) {
                    startArgument("reverse");
                    query.append(value);
                }
                return this;
            }

            public ProductsArguments sortKey(ProductCollectionSortKeys value) {
                if (value != null) {
                    startArgument("sortKey");
                    query.append(value);
                }
                return this;
            }
        }

        public interface ProductsArgumentsDefinition { void define(ProductsArguments args); }
    }

    public static class ProductConnectionQuery extends Query<ProductConnectionQuery> {
        public ProductConnectionQuery(StringBuilder _queryBuilder) { super(_queryBuilder); }
    }

    public static class BlogQuery extends Query<BlogQuery> {
        public BlogQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }
    }

    public static class ProductQuery extends Query<ProductQuery> {
        public ProductQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }
    }

    public static class ImageQuery extends Query<ImageQuery> {
        public ImageQuery(StringBuilder _queryBuilder) { super(_queryBuilder); }

        /**
         * Only the plain field; the SDK also offers a url overload with image transform arguments.
         */
        public ImageQuery url() { return startField("url"); }
    }

    public static class ProductVariantQuery extends Query<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }
    }

    public static class CheckoutQuery extends Query<CheckoutQuery> {
        public CheckoutQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }

        public CheckoutQuery order(OrderQueryDefinition queryDef) {
            startField("order")._queryBuilder.append('{');
            queryDef.define(new OrderQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public CheckoutQuery shippingLine(ShippingRateQueryDefinition queryDef) {
            startField("shippingLine")._queryBuilder.append('{');
            queryDef.define(new ShippingRateQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class OrderQuery extends Query<OrderQuery> {
        public OrderQuery(StringBuilder _queryBuilder) { super(_queryBuilder); }
    }

    public static class ShippingRateQuery extends Query<ShippingRateQuery> {
        public ShippingRateQuery(StringBuilder _queryBuilder) { super(_queryBuilder); }
    }

    /** A PricingValue: MoneyV2 or PricingPercentageValue. */
    public static class PricingValueQuery extends Query<PricingValueQuery> {
        public PricingValueQuery(StringBuilder _queryBuilder) { super(_queryBuilder); }
    }

    public static class DiscountCodeApplicationQuery extends Query<DiscountCodeApplicationQuery> {
        public DiscountCodeApplicationQuery(StringBuilder _queryBuilder) { super(_queryBuilder); }
    }

    public static class AppliedGiftCardQuery extends Query<AppliedGiftCardQuery> {
        public AppliedGiftCardQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }
    }

    public static class MailingAddressQuery extends Query<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }

        public MailingAddressQuery provinceCode() { return startField("provinceCode"); }
    }

    public static class CheckoutLineItemQuery extends Query<CheckoutLineItemQuery> {
        public CheckoutLineItemQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("id"); }

        public CheckoutLineItemQuery variant(ProductVariantQueryDefinition queryDef) {
            startField("variant")._queryBuilder.append('{');
            queryDef.define(new ProductVariantQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class DiscountApplicationQuery extends Query<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder _queryBuilder) { super(_queryBuilder); startField("__typename"); }

        public DiscountApplicationQuery value(PricingValueQueryDefinition queryDef) {
            startField("value")._queryBuilder.append('{');
            queryDef.define(new PricingValueQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public DiscountApplicationQuery onDiscountCodeApplication(DiscountCodeApplicationQueryDefinition queryDef) {
            startInlineFragment("DiscountCodeApplication");
            queryDef.define(new DiscountCodeApplicationQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    // ---- inputs: each writes itself as a GraphQL object literal --------------------------------------------------

    /** Writes a value as a GraphQL literal; unset Inputs are left out of objects. */
    @SuppressWarnings("unchecked")
    static void appendLiteral(StringBuilder query, Object value) {
        if (value instanceof Input) value = ((Input) value).getValue();
        if (value instanceof ID) value = ((ID) value).id;
        if (value == null) query.append("null");
        else if (value instanceof String) Query.appendQuotedString(query, (String) value);
        else if (value instanceof InputObject) ((InputObject) value).appendTo(query);
        else if (value instanceof List) {
            query.append('[');
            String separator = "";
            for (Object item : (List) value) { query.append(separator); appendLiteral(query, item); separator = ","; }
            query.append(']');
        } else if (value instanceof Map) {
            query.append('{');
            String separator = "";
            for (Map.Entry<String, Object> field : ((Map<String, Object>) value).entrySet()) {
                if (field.getValue() instanceof Input && !((Input) field.getValue()).isDefined()) continue;
                query.append(separator).append(field.getKey()).append(':');
                appendLiteral(query, field.getValue());
                separator = ",";
            }
            query.append('}');
        } else if (value instanceof JsonElement) appendJson(query, (JsonElement) value);
        else query.append(value);                                      // numbers, booleans, enum values
    }

    static void appendJson(StringBuilder query, JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> fields = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(field -> fields.put(field.getKey(), field.getValue()));
            appendLiteral(query, fields);
        } else if (json.isJsonArray()) {
            List<Object> items = new ArrayList<>();
            json.getAsJsonArray().forEach(items::add);
            appendLiteral(query, items);
        } else if (json.isJsonNull()) query.append("null");
        else if (json.getAsJsonPrimitive().isString()) Query.appendQuotedString(query, json.getAsString());
        else query.append(json.getAsString());
    }

    /** The fields of an input object, written in the order they were given. */
    abstract static class InputObject {
        final Map<String, Object> fields = new LinkedHashMap<>();

        InputObject put(String field, Object value) { fields.put(field, value); return this; }

        public void appendTo(StringBuilder _queryBuilder) { appendLiteral(_queryBuilder, fields); }
    }

    public static class MailingAddressInput extends InputObject {
        public MailingAddressInput setAddress1(String v) { put("address1", v); return this; }
        public MailingAddressInput setAddress2(String v) { put("address2", v); return this; }
        public MailingAddressInput setCity(String v) { put("city", v); return this; }
        public MailingAddressInput setCompany(String v) { put("company", v); return this; }
        public MailingAddressInput setCountry(String v) { put("country", v); return this; }
        public MailingAddressInput setFirstName(String v) { put("firstName", v); return this; }
        public MailingAddressInput setLastName(String v) { put("lastName", v); return this; }
        public MailingAddressInput setPhone(String v) { put("phone", v); return this; }
        public MailingAddressInput setProvince(String v) { put("province", v); return this; }
        public MailingAddressInput setZip(String v) { put("zip", v); return this; }

        /** The fields given so far, as Input values; null where none was given. */
        public Input<Object> getAddress1Input() { return given("address1"); }
        /**
         * The SDK's getters give Input.undefined() for a field never set, but these give null, so
         * calling isDefined on an unset field's result throws NullPointerException here.
         */
        public Input<Object> getAddress2Input() { return given("address2"); }
        public Input<Object> getCityInput() { return given("city"); }
        public Input<Object> getCountryInput() { return given("country"); }
        public Input<Object> getFirstNameInput() { return given("firstName"); }
        public Input<Object> getLastNameInput() { return given("lastName"); }
        public Input<Object> getPhoneInput() { return given("phone"); }
        public Input<Object> getProvinceInput() { return given("province"); }
        public Input<Object> getZipInput() { return given("zip"); }

        private Input<Object> given(String field) {
            return fields.containsKey(field) ? Input.value(fields.get(field)) : null;
        }
    }

    public static class CheckoutLineItemInput extends InputObject {
        public CheckoutLineItemInput(int quantity, ID variantId) { put("quantity", quantity).put("variantId", variantId); }
    }

    public static class CheckoutBuyerIdentityInput extends InputObject {
        public CheckoutBuyerIdentityInput(CountryCode countryCode) { put("countryCode", countryCode); }
    }

    public static class CheckoutCreateInput extends InputObject {
        private Input<CheckoutBuyerIdentityInput> buyerIdentity = Input.undefined();
        private Input<List<CheckoutLineItemInput>> lineItems = Input.undefined();

        public Input<CheckoutBuyerIdentityInput> getBuyerIdentityInput() { return buyerIdentity; }
        public void setBuyerIdentityInput(Input<CheckoutBuyerIdentityInput> buyerIdentity) { this.buyerIdentity = buyerIdentity; }
        public Input<List<CheckoutLineItemInput>> getLineItemsInput() { return lineItems; }
        public void setLineItemsInput(Input<List<CheckoutLineItemInput>> lineItems) { this.lineItems = lineItems; }

        @Override
        public void appendTo(StringBuilder _queryBuilder) {
            put("buyerIdentity", buyerIdentity).put("lineItems", lineItems);
            super.appendTo(_queryBuilder);
        }
    }

    public static class AttributeInput extends InputObject {
        public AttributeInput(String key, String value) { put("key", key).put("value", value); }
    }

    /**
     * Not an InputObject, so appendLiteral writes it through Object.toString rather than as an
     * object literal; the SDK's input classes each write themselves with appendTo.
     */
    public static class CustomerAccessTokenCreateInput {
        private final String email, password;

        public CustomerAccessTokenCreateInput(String email, String password) { this.email = email; this.password = password; }

        public String getEmail() { return email; }
        public String getPassword() { return password; }
    }

    /**
     * Likewise not an InputObject, so appendLiteral has no object literal to write for it.
     */
    public static class CheckoutAttributesUpdateV2Input {
        private Input<String> note = Input.undefined();
        private Input<List<AttributeInput>> customAttributes = Input.undefined();
        private Input<Boolean> allowPartialAddresses = Input.undefined();

        public Input<String> getNoteInput() { return note; }
        public void setNoteInput(Input<String> note) { this.note = note; }
        public Input<List<AttributeInput>> getCustomAttributesInput() { return customAttributes; }
        public void setCustomAttributesInput(Input<List<AttributeInput>> customAttributes) { this.customAttributes = customAttributes; }
        public Input<Boolean> getAllowPartialAddressesInput() { return allowPartialAddresses; }
        public void setAllowPartialAddressesInput(Input<Boolean> allowPartialAddresses) { this.allowPartialAddresses = allowPartialAddresses; }
    }

    /**
     * Likewise not an InputObject, so appendLiteral has no object literal to write for it.
     */
    public static class CustomerCreateInput {
        private final String email, password;
        private Input<String> firstName = Input.undefined();
        private Input<String> lastName = Input.undefined();
        private Input<String> phone = Input.undefined();
        private Input<Boolean> acceptsMarketing = Input.undefined();

        public CustomerCreateInput(String email, String password) { this.email = email; this.password = password; }

        public String getEmail() { return email; }
        public String getPassword() { return password; }
        public Input<String> getFirstNameInput() { return firstName; }
        public void setFirstNameInput(Input<String> firstName) { this.firstName = firstName; }
        public Input<String> getLastNameInput() { return lastName; }
        public void setLastNameInput(Input<String> lastName) { this.lastName = lastName; }
        public Input<String> getPhoneInput() { return phone; }
        public void setPhoneInput(Input<String> phone) { this.phone = phone; }
        public Input<Boolean> getAcceptsMarketingInput() { return acceptsMarketing; }
        public void setAcceptsMarketingInput(Input<Boolean> acceptsMarketing) { this.acceptsMarketing = acceptsMarketing; }
    }

    /** Made from a filter value's input (the JSON text of one ProductFilter). */
    public static class ProductFilter extends InputObject {
        final JsonElement input;

        /**
         * The SDK's ProductFilter is built empty and filled with setters such as setAvailable and
         * setPrice; here it exists only as parsed JSON, and JsonParser throws on text that is not
         * JSON.
         */
        public ProductFilter(String inputJson) { input = JsonParser.parseString(inputJson); }

        @Override
        public void appendTo(StringBuilder _queryBuilder) { appendJson(_queryBuilder, input); }
    }

    // ---- enums ---------------------------------------------------------------------------------------------------

    /** An enum value kept as its GraphQL name. */
    abstract static class Code {
        final String name;

        Code(String name) { this.name = name; }

        @Override
        public String toString() { return name; }
    }

    /**
     * A class here, not the SDK's enum: fromGraphQl accepts any name, including ones the SDK maps
     * to UNKNOWN_VALUE, and since Code does not override equals, two values with the same name are
     * neither == nor equal.
     */
    public static final class CountryCode extends Code {
        CountryCode(String name) { super(name); }
        public static CountryCode fromGraphQl(String name) { return new CountryCode(name); }
    }

    /**
     * As with CountryCode, any name is accepted and equality is by identity, unlike the SDK's enum
     * constants.
     */
    public static final class CurrencyCode extends Code {
        CurrencyCode(String name) { super(name); }
        public static CurrencyCode fromGraphQl(String name) { return new CurrencyCode(name); }
    }

    public enum ProductCollectionSortKeys {
        BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, RELEVANCE, TITLE;

        /**
         * An unknown name gives null here; the SDK's enums have an UNKNOWN_VALUE constant and
         * return it instead.
         */
        public static ProductCollectionSortKeys fromGraphQl(String name) {
            for (ProductCollectionSortKeys key : values()) if (key.name().equals(name)) return key;
            return null;
        }
    }

    /**
     * Like the other enums here, this has no UNKNOWN_VALUE constant or fromGraphQl lookup, unlike
     * the SDK's generated enums.
     */
    public enum ProductSortKeys { BEST_SELLING, CREATED_AT, ID, PRICE, PRODUCT_TYPE, RELEVANCE, TITLE, UPDATED_AT, VENDOR }

    public enum PredictiveSearchType { COLLECTION, PRODUCT, QUERY }

    public enum SearchableField { TITLE, BODY, PRODUCT_TYPE, AUTHOR, VENDOR, TAG, VARIANTS_TITLE, VARIANTS_SKU, VARIANTS_BARCODE }

    // ---- responses: each getter reads one GraphQL field; AbstractResponse.get reads any --------------------------

    public interface Node { ID getId(); }

    /**
     * Every response class here implements Node, including QueryRoot, Mutation and MoneyV2, which
     * are not nodes in the SDK, so any of them can sit in the list getNodes returns.
     */
    public static class QueryRoot extends AbstractResponse<QueryRoot> implements Node {
        public Blog getBlog() { return value("blog"); }
        public Customer getCustomer() { return value("customer"); }
        /**
         * Typed AbstractResponse here, where the SDK returns Node.
         */
        public AbstractResponse getNode() { return value("node"); }
        public List<Node> getNodes() { return value("nodes"); }
        public SearchResultItemConnection getSearch() { return value("search"); }
    }

    public static class Mutation extends AbstractResponse<Mutation> implements Node {
        /**
         * These payload getters are typed AbstractResponse here, where the SDK returns its own
         * payload classes such as CheckoutCreatePayload.
         */
        public AbstractResponse getCheckoutCreate() { return value("checkoutCreate"); }
        public AbstractResponse getCheckoutCustomerAssociateV2() { return value("checkoutCustomerAssociateV2"); }
        public AbstractResponse getCheckoutDiscountCodeApplyV2() { return value("checkoutDiscountCodeApplyV2"); }
        public CheckoutLineItemsReplacePayload getCheckoutLineItemsReplace() { return value("checkoutLineItemsReplace"); }
    }

    public static class CheckoutLineItemsReplacePayload extends AbstractResponse<CheckoutLineItemsReplacePayload> implements Node {
        public List<CheckoutUserError> getUserErrors() { return value("userErrors"); }
    }

    public static class CheckoutUserError extends AbstractResponse<CheckoutUserError> implements Node {
        public String getMessage() { return value("message"); }
    }

    public static class CustomerAccessTokenRenewPayload extends AbstractResponse<CustomerAccessTokenRenewPayload> implements Node { }

    public static class CustomerAccessToken extends AbstractResponse<CustomerAccessToken> implements Node {
        public String getAccessToken() { return value("accessToken"); }
    }

    public static class Checkout extends AbstractResponse<Checkout> implements Node {
        public AvailableShippingRates getAvailableShippingRates() { return value("availableShippingRates"); }
        /**
         * A String here; the SDK returns a CurrencyCode.
         */
        public String getCurrencyCode() { return value("currencyCode"); }
        public DiscountApplicationConnection getDiscountApplications() { return value("discountApplications"); }
        public CheckoutLineItemConnection getLineItems() { return value("lineItems"); }
        public MoneyV2 getLineItemsSubtotalPrice() { return value("lineItemsSubtotalPrice"); }
        public MoneyV2 getPaymentDue() { return value("paymentDue"); }
        public Boolean getReady() { return value("ready"); }
        public MailingAddress getShippingAddress() { return value("shippingAddress"); }
        public ShippingRate getShippingLine() { return value("shippingLine"); }
        public MoneyV2 getSubtotalPrice() { return value("subtotalPrice"); }
        public Boolean getTaxesIncluded() { return value("taxesIncluded"); }
        public MoneyV2 getTotalPrice() { return value("totalPrice"); }
        public MoneyV2 getTotalTax() { return value("totalTax"); }
    }

    public static class AvailableShippingRates extends AbstractResponse<AvailableShippingRates> implements Node {
        public List<ShippingRate> getShippingRates() { return value("shippingRates"); }
    }

    public static class ShippingRate extends AbstractResponse<ShippingRate> implements Node {
        public String getHandle() { return value("handle"); }
        public MoneyV2 getPrice() { return value("price"); }
        public String getTitle() { return value("title"); }
    }

    public static class MoneyV2 extends AbstractResponse<MoneyV2> implements Node {
        public String getAmount() { return value("amount"); }
        /**
         * A String here; the SDK returns a CurrencyCode.
         */
        public String getCurrencyCode() { return value("currencyCode"); }
    }

    public static class CheckoutLineItemConnection extends AbstractResponse<CheckoutLineItemConnection> implements Node {
        public List<CheckoutLineItemEdge> getEdges() { return value("edges"); }
    }

    public static class CheckoutLineItemEdge extends AbstractResponse<CheckoutLineItemEdge> implements Node {
        public CheckoutLineItem getNode() { return value("node"); }
    }

    public static class CheckoutLineItem extends AbstractResponse<CheckoutLineItem> implements Node {
        public Integer getQuantity() { return value("quantity"); }
    }

    public static class DiscountApplicationConnection extends AbstractResponse<DiscountApplicationConnection> implements Node {
        public List<DiscountApplicationEdge> getEdges() { return value("edges"); }
    }

    public static class DiscountApplicationEdge extends AbstractResponse<DiscountApplicationEdge> implements Node {
        /**
         * Typed AbstractResponse here, where the SDK returns DiscountApplication.
         */
        public AbstractResponse getNode() { return value("node"); }
    }

    public static class MailingAddress extends AbstractResponse<MailingAddress> implements Node {
        public String getAddress1() { return value("address1"); }
        public String getAddress2() { return value("address2"); }
        public String getCity() { return value("city"); }
        public String getCompany() { return value("company"); }
        public String getCountry() { return value("country"); }
        public String getFirstName() { return value("firstName"); }
        public String getLastName() { return value("lastName"); }
        public String getPhone() { return value("phone"); }
        public String getProvince() { return value("province"); }
        public String getZip() { return value("zip"); }
        /**
         * Typed Object here, where the SDK returns a CountryCode.
         */
        public Object getCountryCodeV2() { return value("countryCodeV2"); }
        public String getName() { return value("name"); }
    }

    public static class MailingAddressConnection extends AbstractResponse<MailingAddressConnection> implements Node {
        public List<MailingAddressEdge> getEdges() { return value("edges"); }
    }

    public static class MailingAddressEdge extends AbstractResponse<MailingAddressEdge> implements Node { }

    public static class Customer extends AbstractResponse<Customer> implements Node {
        public String getEmail() { return value("email"); }
        public String getFirstName() { return value("firstName"); }
        public String getLastName() { return value("lastName"); }
        public String getPhone() { return value("phone"); }
    }

    public static class OrderConnection extends AbstractResponse<OrderConnection> implements Node {
        public List<OrderEdge> getEdges() { return value("edges"); }
    }

    public static class OrderEdge extends AbstractResponse<OrderEdge> implements Node {
        public Order getNode() { return value("node"); }
    }

    public static class Order extends AbstractResponse<Order> implements Node {
        /**
         * A String here; the SDK returns a CurrencyCode.
         */
        public String getCurrencyCode() { return value("currencyCode"); }
        public OrderLineItemConnection getLineItems() { return value("lineItems"); }
        public MoneyV2 getTotalPrice() { return value("totalPrice"); }
    }

    public static class OrderLineItemConnection extends AbstractResponse<OrderLineItemConnection> implements Node {
        public List<OrderLineItemEdge> getEdges() { return value("edges"); }
    }

    public static class OrderLineItemEdge extends AbstractResponse<OrderLineItemEdge> implements Node {
        public OrderLineItem getNode() { return value("node"); }
    }

    public static class OrderLineItem extends AbstractResponse<OrderLineItem> implements Node {
        public MoneyV2 getOriginalTotalPrice() { return value("originalTotalPrice"); }
        public Integer getQuantity() { return value("quantity"); }
        public String getTitle() { return value("title"); }
        public ProductVariant getVariant() { return value("variant"); }
    }

    public static class ProductVariant extends AbstractResponse<ProductVariant> implements Node {
        public MoneyV2 getCompareAtPrice() { return value("compareAtPrice"); }
        public Product getProduct() { return value("product"); }
        public String getTitle() { return value("title"); }
    }

    public static class Product extends AbstractResponse<Product> implements Node {
        public String getDescription() { return value("description"); }
    }

    public static class Blog extends AbstractResponse<Blog> implements Node {
        public String getTitle() { return value("title"); }
    }

    public static class Article extends AbstractResponse<Article> implements Node {
        public Blog getBlog() { return value("blog"); }
        public String getContentHtml() { return value("contentHtml"); }
        public Image getImage() { return value("image"); }
        public String getExcerpt() { return value("excerpt"); }
        public List<String> getTags() { return value("tags"); }
        public String getTitle() { return value("title"); }
    }

    public static class Image extends AbstractResponse<Image> implements Node {
        public String getAltText() { return value("altText"); }
    }

    public static class Page extends AbstractResponse<Page> implements Node { }

    public static class Payment extends AbstractResponse<Payment> implements Node { }

    public static class Shop extends AbstractResponse<Shop> implements Node { }

    public static class Collection extends AbstractResponse<Collection> implements Node {
        public ProductConnection getProducts() { return value("products"); }
        public String getTitle() { return value("title"); }
    }

    public static class CollectionConnection extends AbstractResponse<CollectionConnection> implements Node {
        public List<CollectionEdge> getEdges() { return value("edges"); }
    }

    public static class CollectionEdge extends AbstractResponse<CollectionEdge> implements Node {
        public Collection getNode() { return value("node"); }
    }

    public static class ProductConnection extends AbstractResponse<ProductConnection> implements Node {
        public List<ProductEdge> getEdges() { return value("edges"); }
        public List<Filter> getFilters() { return value("filters"); }
        public PageInfo getPageInfo() { return value("pageInfo"); }
    }

    public static class ProductEdge extends AbstractResponse<ProductEdge> implements Node {
        public String getCursor() { return value("cursor"); }
    }

    public static class PageInfo extends AbstractResponse<PageInfo> implements Node {
        public Boolean getHasNextPage() { return value("hasNextPage"); }
    }

    public static class SearchResultItemConnection extends AbstractResponse<SearchResultItemConnection> implements Node {
        public PageInfo getPageInfo() { return value("pageInfo"); }
        public Integer getTotalCount() { return value("totalCount"); }
    }

    public static class SearchResultItemEdge extends AbstractResponse<SearchResultItemEdge> implements Node { }

    public static class Filter extends AbstractResponse<Filter> implements Node { }

    public static class PredictiveSearchResult extends AbstractResponse<PredictiveSearchResult> implements Node { }

    private static final Map<String, Supplier<AbstractResponse<?>>> TYPES = new HashMap<>();

    static {
        register("QueryRoot", QueryRoot::new); register("Mutation", Mutation::new);
        register("CheckoutLineItemsReplacePayload", CheckoutLineItemsReplacePayload::new);
        register("CheckoutUserError", CheckoutUserError::new); register("CustomerAccessTokenRenewPayload", CustomerAccessTokenRenewPayload::new);
        register("CustomerAccessToken", CustomerAccessToken::new); register("Checkout", Checkout::new);
        register("AvailableShippingRates", AvailableShippingRates::new); register("ShippingRate", ShippingRate::new);
        register("MoneyV2", MoneyV2::new); register("CheckoutLineItemConnection", CheckoutLineItemConnection::new);
        register("CheckoutLineItemEdge", CheckoutLineItemEdge::new); register("CheckoutLineItem", CheckoutLineItem::new);
        register("DiscountApplicationConnection", DiscountApplicationConnection::new); register("DiscountApplicationEdge", DiscountApplicationEdge::new);
        register("MailingAddress", MailingAddress::new); register("MailingAddressConnection", MailingAddressConnection::new);
        register("MailingAddressEdge", MailingAddressEdge::new); register("Customer", Customer::new); register("OrderConnection", OrderConnection::new);
        register("OrderEdge", OrderEdge::new); register("Order", Order::new); register("OrderLineItemConnection", OrderLineItemConnection::new);
        register("OrderLineItemEdge", OrderLineItemEdge::new); register("OrderLineItem", OrderLineItem::new); register("ProductVariant", ProductVariant::new);
        register("Product", Product::new); register("Blog", Blog::new); register("Article", Article::new); register("Image", Image::new);
        register("Page", Page::new); register("Payment", Payment::new); register("Shop", Shop::new); register("Collection", Collection::new);
        register("CollectionConnection", CollectionConnection::new); register("CollectionEdge", CollectionEdge::new); register("ProductConnection", ProductConnection::new);
        register("ProductEdge", ProductEdge::new); register("PageInfo", PageInfo::new); register("SearchResultItemConnection", SearchResultItemConnection::new);
        register("SearchResultItemEdge", SearchResultItemEdge::new); register("Filter", Filter::new); register("PredictiveSearchResult", PredictiveSearchResult::new);
    }

    private static void register(String type, Supplier<AbstractResponse<?>> constructor) {
        TYPES.put(type, constructor);
    }

    /** An object of a type without a class here. */
    static final class PlainObject extends AbstractResponse<PlainObject> implements Node { }

    /** A new response object of the given GraphQL type. */
    public static AbstractResponse<?> response(String type) {
        Supplier<AbstractResponse<?>> constructor = TYPES.get(type);
        AbstractResponse<?> response = constructor == null ? new PlainObject() : constructor.get();
        response.graphQlTypeName = type;
        return response;
    }
}
