/*
 * Collects the contact e-mail and a shipping address for the checkout, or saves an address to the
 * customer's account when the host intent has fromAccount set. onViewCreated binds the form, fills
 * it from the optional "address" argument through DispatchTask, sets a country, loads a hidden web
 * checkout and the pickup list when the app config enables local pickup, and then shows saved
 * addresses to a signed-in customer or the new-address form to a guest. Every address path ends in
 * sendShippingAddress, which either runs the account mutation or sends a checkout update whose
 * answer ActionRunnable gets on the UI thread. The e-mail is sent on focus loss and again before
 * each checkout update.
 */
package com.belrito.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.util.AppUtils;
import com.hbb20.CountryCodePicker;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks2.ActionRunnable;
import app.callbacks2.ThreadCallback;
import app.listeners2.DispatchTask;
import app.listeners2.ShippingActionRunnable;
import app.listeners2.ShippingClickHandler;
import app.share.AlertDialogHelper;
import app.share.SessionManager;
import app.shopify.callbacks.CustomerAddressMutation;
import app.shopify.callbacks.CustomerLookup;
import app.shopify.callbacks.OperationCallback;
import app.shopify.callbacks.ShopifyRequests;
import app.shopify.callbacks.ShopifyResultCallback;
import app.tasks2.BackgroundTask;
import io.realm.Realm;
import model.AppConfig;
import model.CountryCodeList;
import model.CountryHolder;

/**
 * The shipping step of the app's checkout: the e-mail, then one of the customer's saved addresses
 * or a new one (argument "address" is an address to start from), and the pickup locations when the
 * store offers local pickup. A saved address leaves the step with the address kept as the shipping
 * address.
 */
public class CommonShippingFragment extends BaseFragment {

    /**
     * Written to the application's shippingAddressMode by showSavedAddresses; loadSavedAddresses
     * treats mode 1 as the form, so 0 selects the saved list.
     */
    public static final int DEFAULT_VALUE = 0;

    public EditText emailInput;
    /**
     * Reset to false whenever an e-mail update is sent; saveEmail skips sending only while this is
     * true and the typed e-mail equals the one stored under "email".
     */
    public boolean emailSaved;
    /** The web checkout the pickup location is chosen in; never shown. */
    public WebView webView;
    public RecyclerView localPickupRecycler;
    public View savedAddressOption;
    public ImageView savedAddressCheck;
    public View savedAddressLayout;
    public View newAddressOption;
    public ImageView newAddressCheck;
    public View newAddressLayout;
    public EditText nameInput;
    public EditText companyInput;
    public AutoCompleteTextView address1Input;
    public EditText address2Input;
    public EditText cityInput;
    public EditText zipInput;
    public EditText provinceInput;
    public EditText countryInput;
    public EditText phoneInput;
    public CountryCodePicker countryCodePicker;
    /**
     * The picker's two-letter name code, such as "US"; submit refuses the form while it is empty.
     */
    public String countryCode;
    public String countryName;
    public final AddressForm addressForm = new AddressForm();

    /**
     * Rebuilt by setCountry for every code; when present, its countryCode rather than the raw
     * picker code becomes the address's country.
     */
    private CountryCodeList countryCodeList;
    /**
     * Backs the adapter and is searched by selectAddress; each load clears and refills it, so an
     * id from an older list matches nothing.
     */
    private final ArrayList<Storefront.MailingAddress> savedAddresses = new ArrayList<>();
    private SavedAddressAdapter savedAddressAdapter;
    private View loadingView;

    /** Result of saving the e-mail on the checkout. */
    public static final class EmailSaveCallback implements OperationCallback {
        public final CommonShippingFragment fragment;

        public EmailSaveCallback(CommonShippingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // A detached fragment (no activity) drops the answer; otherwise BackgroundTask takes
            // this callback, the flag and the results onto the UI thread.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new BackgroundTask(this, success, results));
            }
        }
    }

    /** The new-address form. */
    public final class AddressForm {
        /** Checks the form and sets it as the checkout's shipping address (or saves it to the account); then runs next, if any. */
        public void submit(@Nullable Runnable next) {
            String name = nameInput.getText().toString().trim();
            // Name, first address line, city, zip and a country code are required, and nothing is
            // sent until they are filled; company, second line, province and phone may stay blank.
            if (TextUtils.isEmpty(name) || isBlank(address1Input) || isBlank(cityInput) || isBlank(zipInput)
                    || TextUtils.isEmpty(countryCode)) {
                showMessage(getString(R.string.address_required_fields_text));
                return;
            }
            // The trimmed name splits at its last space: "First Middle Last" gives first name
            // "First Middle" and last name "Last"; a single word (index -1) goes whole into the
            // first name with an empty last name.
            int space = name.lastIndexOf(' ');
            Storefront.MailingAddressInput input = new Storefront.MailingAddressInput()
                    .setFirstName(space > 0 ? name.substring(0, space) : name)
                    .setLastName(space > 0 ? name.substring(space + 1) : "")
                    .setCompany(companyInput.getText().toString().trim())
                    .setAddress1(address1Input.getText().toString().trim())
                    .setAddress2(address2Input.getText().toString().trim())
                    .setCity(cityInput.getText().toString().trim())
                    .setZip(zipInput.getText().toString().trim())
                    .setProvince(provinceInput.getText().toString().trim())
                    .setCountry(countryCodeList != null ? countryCodeList.countryCode : countryCode)
                    .setPhone(phoneInput.getText().toString().trim());
            // next is passed on, so it runs only after a successful checkout update, never on the
            // fromAccount path.
            sendShippingAddress(input, next);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shipping, container, false);
    }

    /**
     * Allows enabling JavaScript on the web view, which loads the checkout's contact step for
     * local pickup.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailInput = view.findViewById(R.id.emailInput);
        webView = view.findViewById(R.id.webView);
        localPickupRecycler = view.findViewById(R.id.localPickupRecycler);
        savedAddressOption = view.findViewById(R.id.savedAddressOption);
        savedAddressCheck = view.findViewById(R.id.savedAddressCheck);
        savedAddressLayout = view.findViewById(R.id.savedAddressLayout);
        newAddressOption = view.findViewById(R.id.newAddressOption);
        newAddressCheck = view.findViewById(R.id.newAddressCheck);
        newAddressLayout = view.findViewById(R.id.newAddressLayout);
        nameInput = view.findViewById(R.id.nameInput);
        companyInput = view.findViewById(R.id.companyInput);
        address1Input = view.findViewById(R.id.address1Input);
        address2Input = view.findViewById(R.id.address2Input);
        cityInput = view.findViewById(R.id.cityInput);
        zipInput = view.findViewById(R.id.zipInput);
        provinceInput = view.findViewById(R.id.provinceInput);
        countryInput = view.findViewById(R.id.countryInput);
        phoneInput = view.findViewById(R.id.phoneInput);
        loadingView = view.findViewById(R.id.loadingView);
        // Made in code rather than found in the layout; countryInput forwards its taps to it, and
        // its country changes reach setCountry.
        countryCodePicker = new CountryCodePicker(requireContext());

        RecyclerView savedRecycler = view.findViewById(R.id.savedAddressRecycler);
        savedRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        savedAddressAdapter = new SavedAddressAdapter();
        savedRecycler.setAdapter(savedAddressAdapter);

        // Index 0 handles the new-address option, 1 the submit button; showNewAddress clicks this
        // same option, so code and taps take one path.
        newAddressOption.setOnClickListener(new ShippingClickHandler(this, 0));
        view.findViewById(R.id.submitButton).setOnClickListener(new ShippingClickHandler(this, 1));
        savedAddressOption.setOnClickListener(v -> showSavedAddresses());
        countryCodePicker.setOnCountryChangeListener(() -> setCountry(countryCodePicker.getSelectedCountryNameCode()));
        countryInput.setOnClickListener(v -> countryCodePicker.performClick());
        // Leaving the e-mail field sends it, if changed, without waiting for the address.
        emailInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) saveEmail();
        });

        Bundle arguments = getArguments();
        // The cast to MailingAddressInput chooses the DispatchTask constructor used when no
        // address was passed.
        Storefront.MailingAddress address = arguments == null ? null : (Storefront.MailingAddress) arguments.getSerializable("address");
        if (address != null) {
            new DispatchTask(this, address).run();
        } else {
            new DispatchTask(this, (Storefront.MailingAddressInput) null).run();
        }
        // Runs after DispatchTask so a country it set is kept; only a still-empty code falls back
        // to the picker's current one.
        if (TextUtils.isEmpty(countryCode)) setCountry(countryCodePicker.getSelectedCountryNameCode());

        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        AppConfig config = SessionManager.getAppConfig(Realm.getDefaultInstance());
        // Pickup needs both the config flag and a checkout, since the hidden web view loads that
        // checkout's contact step; without either, the list is hidden.
        if (config != null && config.isLocalPickupEnabled() && checkout != null) {
            webView.loadUrl(checkout.get("webUrl") + "&step=contact_information");
            localPickupRecycler.setVisibility(View.VISIBLE);
            localPickupRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
            // The adapter starts without locations and holds the web view; ThreadCallback, built
            // with this fragment, takes the fetched delivery options.
            localPickupRecycler.setAdapter(new LocalPickUpAdapter(requireContext(), null, webView));
            ThreadCallback locations = new ThreadCallback(this);
            ShopifyRequests.fetchDeliveryOptions(requireContext(), (success, results) -> locations.onResult(success, results));
        } else {
            localPickupRecycler.setVisibility(View.GONE);
        }

        // No customer token means a guest: the saved option is hidden and the form opened;
        // otherwise the choice waits for the fetched addresses.
        if (AppUtils.getCustomerToken() == null) {
            savedAddressOption.setVisibility(View.GONE);
            showNewAddress();
        } else {
            loadSavedAddresses();
        }
    }

    public void setSelected(View option, ImageView check) {
        option.setAlpha(1f);
        check.setVisibility(View.VISIBLE);
        check.setColorFilter(AppUtils.getThemeColor());
    }

    /**
     * INVISIBLE, unlike GONE, keeps the check's space, so the row doesn't shift when the selection
     * flips; the option dims to 60%.
     */
    public void setUnselected(View option, ImageView check) {
        option.setAlpha(0.6f);
        check.setVisibility(View.INVISIBLE);
    }

    public void setCountryCodeList(CountryCodeList list) {
        countryCodeList = list;
    }

    /** Sets the saved address with that id as the checkout's shipping address. */
    public void selectAddress(String addressId) {
        // Linear search on the id string; an unknown id sends nothing. A match is copied field by
        // field into a new input, and no next step follows.
        for (Storefront.MailingAddress address : savedAddresses) {
            if (addressId.equals(address.getId().id)) {
                sendShippingAddress(new Storefront.MailingAddressInput().setAddress1(address.getAddress1()).setAddress2(address.getAddress2()).setCity(address.getCity()).setCompany(address.getCompany())
                        .setCountry(address.getCountry()).setFirstName(address.getFirstName()).setLastName(address.getLastName()).setPhone(address.getPhone()).setProvince(address.getProvince()).setZip(address.getZip()), null);
                return;
            }
        }
    }

    /** Makes the saved address with that id the customer's default one. */
    public void updateAddress(String addressId) {
        // Argument order picks the operation: (token, id) here to make the address the default,
        // (id, token) in deleteAddress to delete; both reload the list on success.
        sendAddressMutation(new CustomerAddressMutation(AppUtils.getCustomerToken(), new ID(addressId)), this::loadSavedAddresses);
    }

    public void deleteAddress(String addressId) {
        sendAddressMutation(new CustomerAddressMutation(new ID(addressId), AppUtils.getCustomerToken()), this::loadSavedAddresses);
    }

    /** From the address book (extra fromAccount), the form's address is saved to the customer, or replaces the one edited; then the form closes. */
    private void saveToAccount(Storefront.MailingAddressInput input) {
        // The same "address" argument that prefilled the form decides between creating (none) and
        // updating it by its id.
        Storefront.MailingAddress edited = getArguments() == null ? null : (Storefront.MailingAddress) getArguments().getSerializable("address");
        sendAddressMutation(mutation -> {
            // The mutation text is written by hand, for an edit
            // customerAddressUpdate(customerAccessToken:"…",id:"…",address:{…}) with the selection
            // below; appendQuotedString writes the token and id as quoted string literals.
            mutation.startField(edited == null ? "customerAddressCreate" : "customerAddressUpdate")._queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(mutation._queryBuilder, AppUtils.getCustomerToken());
            if (edited != null) Query.appendQuotedString(mutation._queryBuilder.append(",id:"), edited.getId().id);
            input.appendTo(mutation._queryBuilder.append(",address:"));
            mutation._queryBuilder.append("){customerAddress{id},customerUserErrors{code,field,message}}");
        }, () -> getHostActivity().onBackPressed());
    }

    /**
     * Wraps the definition in a mutation with no directives; the loading view stays until the
     * answer is handled on the UI thread, and a detached fragment ignores it.
     */
    private void sendAddressMutation(Storefront.MutationQueryDefinition mutation, Runnable done) {
        loadingView.setVisibility(View.VISIBLE);
        ShopifyRequests.sendCheckoutRequest(Storefront.mutation(Collections.emptyList(), mutation), (success, results) -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                loadingView.setVisibility(View.GONE);
                if (success) {
                    done.run();
                } else {
                    // The first result, when present, is shown as text; a missing or null one
                    // falls back to the generic error message.
                    showMessage(results != null && results.length > 0 && results[0] != null
                            ? String.valueOf(results[0]) : getString(R.string.ann_error_has_occured));
                }
            });
        });
    }

    private void sendShippingAddress(Storefront.MailingAddressInput input, @Nullable Runnable next) {
        if (requireActivity().getIntent().getBooleanExtra("fromAccount", false)) {
            saveToAccount(input);
            return;
        }
        // Sends the e-mail first, so the checkout gets it even if the e-mail field still has
        // focus.
        saveEmail();
        Storefront.MutationQuery request = ShopifyRequests.buildCheckoutRequest(input);
        // A null request sends nothing and shows no loading view.
        if (request == null) return;
        loadingView.setVisibility(View.VISIBLE);
        ShopifyRequests.sendCheckoutUpdate(request, (success, results) -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                loadingView.setVisibility(View.GONE);
                // The step's result reads the checkout's shipping address.
                Object[] answer = success ? new Object[] {((Storefront.Checkout) results[0]).get("shippingAddress")} : results;
                // On success the array holds only the shipping address read from the returned
                // checkout; on failure the raw results, with null replaced by an empty array in
                // the second argument.
                new ActionRunnable(this, success, answer == null ? new Object[0] : answer, answer).run();
                if (success && next != null) next.run();
            });
        });
    }

    private void saveEmail() {
        String email = emailInput.getText().toString().trim();
        // A blank field is never sent; a repeat is skipped only when emailSaved is true and the
        // text equals the stored "email" value, so any edit sends again.
        if (email.isEmpty() || (emailSaved && email.equals(BelritoApplication.instance.sharedPreferences.getString("email", "")))) {
            return;
        }
        // Cleared before sending, so an earlier true can't outlast a request still under way.
        emailSaved = false;
        ShopifyRequests.updateEmail(email, new EmailSaveCallback(this));
    }

    private void loadSavedAddresses() {
        loadingView.setVisibility(View.VISIBLE);
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), new CustomerLookup(AppUtils.getCustomerToken(), 6));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new ShopifyResultCallback(query, (success, results) -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                loadingView.setVisibility(View.GONE);
                // A failed request or a non-list answer leaves the list empty, which hides the
                // saved option and opens the form below.
                savedAddresses.clear();
                if (success && results != null && results.length > 0 && results[0] instanceof List) {
                    for (Object address : (List<?>) results[0]) savedAddresses.add((Storefront.MailingAddress) address);
                }
                savedAddressAdapter.notifyDataSetChanged();
                if (savedAddresses.isEmpty()) {
                    savedAddressOption.setVisibility(View.GONE);
                    showNewAddress();
                } else {
                    savedAddressOption.setVisibility(View.VISIBLE);
                    // Mode 1, left by the form, reopens it; any other mode shows the saved list.
                    if (BelritoApplication.instance.shippingAddressMode == 1) showNewAddress(); else showSavedAddresses();
                }
            });
        }, 6));
    }

    private void showSavedAddresses() {
        // Remembers the saved side, so the next load of saved addresses opens on it again.
        BelritoApplication.instance.shippingAddressMode = DEFAULT_VALUE;
        savedAddressLayout.setVisibility(View.VISIBLE);
        newAddressLayout.setVisibility(View.GONE);
        setSelected(savedAddressOption, savedAddressCheck);
        setUnselected(newAddressOption, newAddressCheck);
    }

    private void showNewAddress() {
        newAddressOption.performClick();
    }

    /** The country the picker starts on, or the one chosen in it, becomes the address's country. */
    private void setCountry(String code) {
        countryCode = code;
        // Also published to CountryHolder's static countryCode, where code outside this fragment
        // can read the choice.
        CountryHolder.countryCode = countryCode;
        countryName = countryCodePicker.getDefaultCountryName();
        setCountryCodeList(new CountryCodeList(requireContext(), countryCode));
        countryInput.setText(countryName);
    }

    private void showMessage(String message) {
        new AlertDialogHelper(requireActivity()).showMessage(message, getString(R.string.button_title_ok).toUpperCase(), null, false);
    }

    /**
     * Whitespace-only text counts as blank.
     */
    private static boolean isBlank(TextView input) {
        return input.getText().toString().trim().isEmpty();
    }

    /** The saved addresses: tap to ship there, with make-default and delete, each confirmed. */
    private final class SavedAddressAdapter extends RecyclerView.Adapter<SavedAddressAdapter.SavedAddressHolder> {
        @NonNull
        @Override
        public SavedAddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SavedAddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SavedAddressHolder holder, int position) {
            Storefront.MailingAddress address = savedAddresses.get(position);
            String id = address.getId().id;
            // Trimmed so a missing last name leaves no trailing space.
            holder.nameTv.setText((nonNull(address.getFirstName()) + " " + nonNull(address.getLastName())).trim());
            // Null parts become empty strings, so a missing city gives "1 Main St, , 12345,
            // Country".
            holder.addressTv.setText(TextUtils.join(", ", new String[]{nonNull(address.getAddress1()), nonNull(address.getCity()),
                    nonNull(address.getZip()), nonNull(address.getCountry())}));
            holder.phoneTv.setText(address.getPhone());
            // The check image is never shown in this list; a tap ships to the address instead of
            // marking it.
            holder.checkImage.setVisibility(View.GONE);
            ((TextView) holder.editBtn).setText(R.string.address_make_default);
            // ShippingActionRunnable gets the address id and an index: 1 for a row tap, 2 for
            // make-default, 0 for delete.
            holder.itemView.setOnClickListener(v -> new ShippingActionRunnable(CommonShippingFragment.this, id, 1).run());
            holder.editBtn.setOnClickListener(v -> new ShippingActionRunnable(CommonShippingFragment.this, id, 2).run());
            holder.deleteBtn.setOnClickListener(v -> new ShippingActionRunnable(CommonShippingFragment.this, id, 0).run());
        }

        @Override
        public int getItemCount() {
            return savedAddresses.size();
        }

        private String nonNull(String text) {
            return text == null ? "" : text;
        }

        final class SavedAddressHolder extends RecyclerView.ViewHolder {
            final TextView nameTv;
            final TextView addressTv;
            final TextView phoneTv;
            final ImageView checkImage;
            final View editBtn;
            final View deleteBtn;

            SavedAddressHolder(View view) {
                super(view);
                nameTv = view.findViewById(R.id.addressNameTv);
                addressTv = view.findViewById(R.id.addressTv);
                phoneTv = view.findViewById(R.id.addressPhoneTv);
                checkImage = view.findViewById(R.id.addressCheckIv);
                editBtn = view.findViewById(R.id.addressEditBtn);
                deleteBtn = view.findViewById(R.id.addressDeleteBtn);
            }
        }
    }
}
