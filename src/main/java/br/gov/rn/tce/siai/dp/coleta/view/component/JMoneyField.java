/*
 * A JNumberField preset to the grouped two-decimal pattern "#,##0.00", so 1234.5 shows as 1,234.50
 * in an English locale, with a money icon taken from the images bundle.
 */
package br.gov.rn.tce.siai.dp.coleta.view.component;

import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;

import java.text.DecimalFormat;
import java.util.ResourceBundle;

public class JMoneyField extends JNumberField {
    
    private ResourceBundle imagesBundle;
    
    public JMoneyField() {
        super(new DecimalFormat("#,##0.00"));
        imagesBundle = ResourceBundleFactory.getImagesBundle();
        setIcon(IconUtil.getImageIcon(imagesBundle.getString("default.icon.moneyfield")));
    }
    
}
